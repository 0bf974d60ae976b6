/*
 * Handler whose behavior depends on mode. Mode 0 sets statusState from the current verification
 * status and clears busyState. Any other mode copies statusState's current value into busyState.
 * Both paths end by setting readyState to true.
 */
package app.flow

import androidx.compose.runtime.MutableState
import model.HomeScreenConstants
import app.game.VerificationState

class FilterStateLambda(
    val statusState: MutableState<Any?>,
    val busyState: MutableState<Any?>,
    val readyState: MutableState<Boolean>,
    val mode: Int
) : () -> Unit {
    override fun invoke() {
        if (mode == 0) {
            var s = statusState
            // A status of user or companion maps to initial, and every other status maps to
            // ruleRegistry.
            if (listOf(
                    HomeScreenConstants.user,
                    HomeScreenConstants.companion
                ).contains(VerificationState.status.value)
            ) {
                s.value = HomeScreenConstants.initial
            } else {
                s.value = HomeScreenConstants.ruleRegistry
            }
            busyState.value = false
            readyState.value = true
        } else {
            var s = statusState
            busyState.value = s.value
            readyState.value = true
        }
    }
}
