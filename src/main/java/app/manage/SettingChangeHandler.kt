/*
 * A one-argument lambda with two behaviours, picked by which public constructor built it; the
 * constructors differ only in argument order. With settings first it is kind 0: it stores a chosen
 * LabelHolder as the notifications-before-unlock preference, calls saveState, then sets
 * unlockedState to false. With unlockedState first it is kind 1: it passes the LazyListScope one
 * item whose content is StatsContentLambda built from the same state and settings.
 */
package app.manage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.grass.LabelHolder
import app.lock.AppLockStore
import app.session2.StatsContentLambda
import kotlin.jvm.internal.Lambda

class SettingChangeHandler private constructor(
    val kind: Int,
    val settings: AppLockStore,
    val unlockedState: MutableState<Boolean>
) : Lambda<Any>(1), (Any?) -> Any {

    /**
     * Argument order alone selects the behaviour, so swapping the two arguments changes which
     * branch runs.
     */
    constructor(settings: AppLockStore, unlockedState: MutableState<Boolean>) : this(0, settings, unlockedState)

    constructor(unlockedState: MutableState<Boolean>, settings: AppLockStore) : this(1, settings, unlockedState)

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val t = p1 as LabelHolder
                // The new value is assigned before saveState is called, and unlockedState is reset
                // only after that call returns.
                AppLockStore.notificationsBeforeUnlock = t
                settings.saveState("edited notis before unlock")
                unlockedState.value = false
                return Unit
            }
            else -> {
                // p1 must be a LazyListScope here but a LabelHolder in kind 0; the wrong type
                // throws ClassCastException.
                val scope = p1 as LazyListScope
                val innerBuilder = StatsContentLambda(4, unlockedState, settings)
                scope.item(content = composableLambdaInstance(-952886330, true, innerBuilder) as @Composable LazyItemScope.() -> Unit)
                return Unit
            }
        }
    }
}
