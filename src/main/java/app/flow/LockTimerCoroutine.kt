/*
 * Reads BillingManager.acknowledgeState once and acts on it. -1 runs onUnlock unless
 * innerUnlockFlag is set, and 0 runs onLock unless the overlay is visible. 1 confirms the unlock,
 * resets the state after 1.5 s, switches to SnoozePresets.initial and pulses lockFlag true for 300
 * ms. Any other value does nothing.
 */
package app.flow

import androidx.compose.runtime.MutableState
import androidx.lifecycle.MutableLiveData
import app.billing.BillingManager
import kotlinx.coroutines.delay
import app.lockstate.LockState
import app.grass.CategoryAction as SnoozePreset
import app.grass.SnoozePresets

suspend fun lockTimer(
    onUnlock: () -> Unit,
    onLock: () -> Unit,
    onTabSwitch: (SnoozePreset) -> Unit,
    innerUnlockFlag: MutableState<Boolean>,
    innerLockFlag: MutableState<Boolean>,
    overlayVisible: MutableState<Boolean>,
    lockFlag: MutableState<Boolean>
) {
    val result = BillingManager.acknowledgeState.value

    when {
        result == -1 -> {
            if (!innerUnlockFlag.value) {
                onUnlock()
                innerLockFlag.value = false
            }
        }

        result == 0 -> {
            if (!overlayVisible.value) {
                innerLockFlag.value = false
                onLock()
            }
        }

        result == 1 -> {
            LockState.unlockConfirmed = true
            innerLockFlag.value = true
            delay(timeMillis = 1500)
            // Replaces the LiveData object itself, so observers of the old instance are not
            // notified of -1.
            BillingManager.acknowledgeState = MutableLiveData(-1)
            onTabSwitch(SnoozePresets.initial)
            lockFlag.value = true
            delay(timeMillis = 300)
            lockFlag.value = false
        }
    }
}
