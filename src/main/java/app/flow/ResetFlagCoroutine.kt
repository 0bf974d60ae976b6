/*
 * After a 10-second wait, sets LockState.timeoutElapsed only if adsBlocked is true and
 * enabledState is false.
 */
package app.flow

import androidx.compose.runtime.MutableState
import app.billing.BillingManager
import kotlinx.coroutines.delay
import app.lockstate.LockState

suspend fun resetFlag(enabledState: MutableState<Boolean>) {
    delay(timeMillis = 10000L)
    if (BillingManager.adsBlocked && !enabledState.value) {
        LockState.timeoutElapsed = true
    }
}
