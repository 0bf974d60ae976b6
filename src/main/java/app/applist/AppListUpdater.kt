/*
 * Updates a set of selected package names against a lock limit, with mode 1 toggling one package
 * and any other mode rebuilding the whole selection. The count it keeps is the number of remaining
 * slots plus one. An app that is not permanently locked takes a slot when added and gives it back
 * when removed, while permanently locked apps never touch the count. When no slot is left, the
 * limit-reached action is written into a state holder and passed to a two-argument callback. The
 * fields are untyped, so each mode casts them to the roles it expects.
 */
package app.applist

import app.lock.AppLockStore
import app.lock.LockManager
import app.grass.SnoozePresets
import app.grass.UiAction
import app.state.ColorState
import app.state.MutableState
import app.ui.lambdas.ScopeHolder
import android.util.Log

class AppListUpdater(
    val target: Any?,
    val source: Any?,
    val counter: Any?,
    val packageName: Any?,
    val state: Any?,
    val loading: Any?,
    val mode: Int
) : Function0<Any?> {

    /**
     * Always builds mode 1, reordering the arguments into the primary constructor's field order.
     */
    constructor(
        target: ScopeHolder,
        packageName: String,
        source: (Any?, Any?) -> Any?,
        counter: ColorState,
        state: MutableState<*>,
        loading: MutableState<*>
    ) : this(target, source, counter, packageName, state, loading, 1)

    override operator fun invoke(): Any? {
        when (mode) {
            // Toggles one package, keeping the counter within the limit
            1 -> {
                val set = target as ScopeHolder
                val value = packageName as String
                val countState = counter as ColorState

                if (set.contains(value)) {
                    set.remove(value)
                    val data = AppLockStore.appInfos[value]!!
                    if (LockManager.isPermanentLock(data.appLockState).not()) {
                        countState.setCount(countState.getCount() + 1L)
                    }
                } else {
                    // Adding needs a count of at least 2: a count of 2 allows the add and leaves
                    // 1, which is why the count is remaining slots plus one. Permanently locked
                    // apps skip this check.
                    if (countState.getCount() - 1L > 0 ||
                        LockManager.isPermanentLock(AppLockStore.appInfos[value]!!.appLockState)
                    ) {
                        set.add(value)
                        val data = AppLockStore.appInfos[value]!!
                        if (LockManager.isPermanentLock(data.appLockState).not()) {
                            countState.setCount(countState.getCount() - 1L)
                        }
                        Log.d("", "AppListScreen: ${countState.getCount()}")
                    } else {
                        (state as MutableState<UiAction>).value = SnoozePresets.limitReached
                        val currentAction = (state as MutableState<UiAction>).value
                        (source as Function2<Any?, Any?, Any?>).invoke(currentAction, null)
                    }
                    (loading as MutableState<Boolean>).value = false
                }
                return Unit
            }
            // Rebuilds the selection from the source list within the limit
            else -> {
                // Remaining slots: for example, a limit of 5 with 3 apps locked gives 2.
                var counterValue = AppLockStore.lockLimit - AppLockStore.lockedCount
                (target as ScopeHolder).clear()

                val items = source as ScopeHolder
                for (item in items) {
                    // Once the slots run out, only permanently locked items are still added. With
                    // 2 slots and three ordinary items, the third is skipped.
                    if (counterValue <= 0 && LockManager.isPermanentLock(AppLockStore.appInfos[item]!!.appLockState).not()) continue
                    (target as ScopeHolder).add(item)
                    if (LockManager.isPermanentLock(AppLockStore.appInfos[item]!!.appLockState).not()) counterValue -= 1L
                }
                // In this mode packageName holds the action state, counter is the callback and
                // state is the count.
                val counterState = state as ColorState
                // This also fires when the items exactly use up the slots: 2 slots and 2 items end
                // at 0.
                if (counterValue <= 0) {
                    (packageName as MutableState<UiAction>).value = SnoozePresets.limitReached
                    val currentAction = (packageName as MutableState<UiAction>).value
                    (counter as Function2<Any?, Any?, Any?>).invoke(currentAction, null)
                    // Storing remaining plus one matches the toggle mode, so a stored 1 makes
                    // later toggle adds refuse.
                    counterState.setCount(1L)
                } else {
                    counterState.setCount(counterValue + 1L)
                }
                Log.d("", "AppListScreen: $counterValue")
                (loading as MutableState<Boolean>).value = false
                return Unit
            }
        }
    }
}
