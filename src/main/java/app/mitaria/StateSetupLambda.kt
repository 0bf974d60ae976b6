/*
 * Sets state according to kind and then adjusts counter. Kinds 0 to 2 store the daily, weekly or
 * total-usage routine key from LockManager and call LockState.applyStep with 1. Kind 3 clears
 * state. Any other kind stores SnoozePresets.adRewardSelection and increments
 * AppLockStore.adsWatchedToday. Both of these last two kinds call ImageComposables.setDisplayMode
 * with 0 and replace VerificationState.statusLiveData with a new D_2 that wraps a SnoozePresets
 * toggle.
 */
package app.mitaria

import androidx.lifecycle.D_2
import app.ui2.ImageComposables
import app.lock.AppLockStore
import app.lock.LockManager
import app.lockstate.LockState
import app.game.VerificationState
import app.grass.SnoozePresets
import androidx.compose.runtime.MutableState
import t0.b0_2

class StateSetupLambda(
    private val state: MutableState<Any?>,
    private val counter: b0_2,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                state.value = LockManager.dailyRoutineKey
                LockState.applyStep(counter, 1)
            }
            1 -> {
                state.value = LockManager.weeklyRoutineKey
                LockState.applyStep(counter, 1)
            }
            2 -> {
                state.value = LockManager.totalUsageRoutineKey
                LockState.applyStep(counter, 1)
            }
            3 -> {
                VerificationState.statusLiveData = D_2(SnoozePresets.vibrateToggle)
                state.value = null
                ImageComposables.setDisplayMode(counter, 0)
            }
            else -> {
                state.value = SnoozePresets.adRewardSelection
                ImageComposables.setDisplayMode(counter, 0)
                VerificationState.statusLiveData = D_2(SnoozePresets.groupToggle)
                AppLockStore.adsWatchedToday++
            }
        }
        return Unit
    }
}
