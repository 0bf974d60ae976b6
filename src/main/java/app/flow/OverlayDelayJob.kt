/*
 * Sets visible to false and calls onStart, suspends for one second, then asks the overlay to show.
 * It passes a callback that calls onConfirm and then sets selection and retry to false.
 */
package app.flow

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import app.card.Navigator as OverlayManager

class OverlayDelayJob(
    private val onStart: () -> Unit,
    private val overlay: OverlayManager,
    private val visible: MutableState<Boolean>,
    private val onConfirm: () -> Unit,
    private val selection: MutableState<Boolean>,
    private val retry: MutableState<Boolean>,
) {
    suspend fun run() {
        visible.value = false
        onStart()
        delay(1000)
        overlay.show {
            onConfirm()
            selection.value = false
            retry.value = false
        }
    }
}
