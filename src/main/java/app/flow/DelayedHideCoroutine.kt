package app.flow

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Sets the visibility state to false, waits a fixed 300 ms, then calls onDone.
 */
suspend fun delayedHide(
    onDone: () -> Unit,
    visibleState: MutableState<Boolean>
) {
    visibleState.value = false
    delay(300)
    onDone.invoke()
}
