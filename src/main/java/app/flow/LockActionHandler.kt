/*
 * Handles two unrelated jobs selected by mode. Mode 0, built from the store, the repository and an
 * activity, applies a NamedString lock state to every package in the selected list. It charges
 * through subtractGrash when any of them is already permanently locked and honours the lock limit
 * otherwise, then shows a count and clears the selection. Mode 1, built from seven states, routes
 * each incoming value: -1 and 0 set flags, and items of five types are appended to the list held
 * by a matching state.
 */
package app.flow

import android.app.Activity
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.game.UserDataRepository
import app.grass.Achievement
import app.grass.AlertLevel
import app.grass.DailyGoal
import app.grass.GrassAchievement
import app.grass.Milestone
import app.grass.NamedString
import app.grass.SnoozePresets
import app.grass.TouchGrassDay
import app.lock.AppLockStore
import app.lock.LockManager

/**
 * The generic slots manager, coordinator and target hold the store, the repository and the
 * activity in mode 0, and the achievement, grass-day and grass-achievement list states in mode 1;
 * the casts in invoke rely on this pairing.
 */
class LockActionHandler private constructor(
    private val mode: Int,
    private val lockModeState: MutableState<Any?>,
    private val selectedAppsState: MutableState<Any?>,
    private val resultState: MutableState<Any?>,
    private val loadingState: MutableState<Any?>,
    private val manager: Any?,
    private val coordinator: Any?,
    private val target: Any?,
) : (Any?) -> Any {
    constructor(
        manager: AppLockStore,
        coordinator: UserDataRepository,
        activity: Activity,
        lockModeState: MutableState<Any?>,
        selectedAppsState: MutableState<Any?>,
        resultState: MutableState<Any?>,
        loadingState: MutableState<Any?>,
    ) : this(0, lockModeState, selectedAppsState, resultState, loadingState, manager, coordinator, activity)

    constructor(
        lockModeState: MutableState<Any?>,
        selectedAppsState: MutableState<Any?>,
        resultState: MutableState<Any?>,
        loadingState: MutableState<Any?>,
        achievementsState: MutableState<Any?>,
        grassDaysState: MutableState<Any?>,
        grassAchievementsState: MutableState<Any?>,
    ) : this(
        1, lockModeState, selectedAppsState, resultState, loadingState,
        achievementsState, grassDaysState, grassAchievementsState
    )

    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                // A null state skips all locking work but still clears loadingState below.
                val state = p1 as NamedString?
                state?.let {
                    val lockManager = manager as AppLockStore
                    lockManager.updateLocalStates()
                    // multiLock is true only when the lock mode equals alertLevelG1; otherwise the
                    // whole selection goes through setLockStates.
                    val multiLock = lockModeState.value as AlertLevel? == SnoozePresets.alertLevelG1
                    val activity = target as Activity
                    // Starts at the selection size and is lowered only on the limited paths.
                    var shownCount = (selectedAppsState.value as List<*>).size
                    if (multiLock) {
                        val targetApps = mutableListOf<String>()
                        var lockedCount = 0
                        (selectedAppsState.value as List<String>).forEach { app ->
                            if (LockManager.isPermanentLock(AppLockStore.appInfos[app]!!.appLockState)) {
                                lockedCount++
                                targetApps.add(app)
                            }
                        }
                        // If any selected app is already permanently locked, subtractGrash is
                        // called for that many apps with LockAppsCallback mode 9, and the toast
                        // still shows the full selection size.
                        if (lockedCount > 0) {
                            (coordinator as UserDataRepository).subtractGrash(
                                lockedCount.toLong(), true, LockAppsCallback(
                                    lockManager, targetApps, state, activity, 9
                                )
                            )
                        } else {
                            // Locking stops once the lock limit is reached; unlocking is not limited
                            var totalHarmfulApps = AppLockStore.lockedCount
                            // Example: with 3 apps locked, a limit of 5 and 4 apps selected for
                            // locking, the first two are set, the counter reaches 5, the rest are
                            // skipped and the toast reads 2.
                            shownCount = 0
                            (selectedAppsState.value as List<String>).forEach { app ->
                                if (totalHarmfulApps < AppLockStore.lockLimit || !LockManager.isPermanentLock(
                                        state
                                    )
                                ) {
                                    lockManager.setLockState(app, state, true)
                                    totalHarmfulApps++
                                    shownCount++
                                }
                            }
                            // Saved once after the loop rather than per app.
                            lockManager.saveState("setLockState")
                        }
                    } else {
                        // setLockStates locks only as many apps as the limit has room for
                        if (LockManager.isPermanentLock(state)) shownCount = (AppLockStore.lockLimit - AppLockStore.lockedCount).coerceIn(0L, shownCount.toLong()).toInt()
                        lockManager.setLockStates(
                            selectedAppsState.value as List<String>, state, true,
                            StateSetterLambda(
                                7, resultState
                            )
                        )
                    }
                    // The count shown is the selection size, or the number of apps changed when the limit applies.
                    if (LockManager.isPermanentLock(state)) {
                        Toast.makeText(
                            activity, "$shownCount app(s) locked",
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        Toast.makeText(
                            activity, "$shownCount app(s) " + "unlocked",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    // The selection is cleared only when a state was supplied.
                    selectedAppsState.value = emptyList<String>()
                }
                loadingState.value = false
                return Unit
            }

            else -> {
                // Any other value, including other integers and null, is ignored.
                when (p1) {
                    -1 -> {
                        lockModeState.value = false
                    }

                    0 -> {
                        selectedAppsState.value = true
                    }

                    is DailyGoal -> {
                        // Each branch assigns a new list with the item added, so the state
                        // receives a fresh value instead of a mutated one.
                        resultState.value = (resultState.value as List<*>) + p1
                    }

                    is Milestone -> {
                        loadingState.value = (loadingState.value as List<*>) + p1
                    }

                    is Achievement -> {
                        manager as MutableState<Any?>
                        manager.value = (manager.value as List<*>) + p1
                    }

                    is TouchGrassDay -> {
                        coordinator as MutableState<Any?>
                        coordinator.value = (coordinator.value as List<*>) + p1
                    }

                    is GrassAchievement -> {
                        target as MutableState<Any?>
                        target.value = (target.value as List<*>) + p1
                    }
                }
                return Unit
            }
        }
    }
}
