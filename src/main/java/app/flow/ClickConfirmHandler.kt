package app.flow

import androidx.compose.runtime.MutableState
import app.billing.BillingManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles the dialog result: on confirmation (1) starts a short delay and closes the dialog,
 * then always clears the refresh flag and runs [callback].
 */
class ClickConfirmHandler(
    private val callback: () -> Unit,
    private val state: MutableState<Boolean>,
    private val mode: Int
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        when (mode) {
            0 -> {
                if (value == 1) {
                    // The delay is launched and not awaited, so the state is cleared at once, not
                    // after one second.
                    CoroutineScope(Dispatchers.Main).launch(block = ShortDelayCoroutine())
                    state.value = false
                }
                // This runs for every result, not only on confirmation, and before the callback.
                BillingManager.needsRefresh = false
                callback()
            }
            else -> {
                if (value == 1) {
                    // This branch differs from mode 0 only in which one-second coroutine it
                    // launches.
                    CoroutineScope(Dispatchers.Main).launch(block = ShortDelayTaskCoroutine())
                    state.value = false
                }
                BillingManager.needsRefresh = false
                callback()
            }
        }
    }
}
