/*
 * Sets the status state to a Dp built from progress, waits 300 ms, then calls onDone, which is
 * skipped if the coroutine is cancelled during the delay.
 */
package app.flow

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp as ChipValue
import kotlinx.coroutines.delay

suspend fun DelayedStatusUpdate(progress: Float, onDone: () -> Unit, statusState: MutableState<ChipValue>) {
    statusState.value = ChipValue(progress)
    delay(300L)
    onDone()
}
