/*
 * Clears the flag state at once, waits delayMillis milliseconds, then runs onDone.
 */
package app.flow

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun delayedCallback(
    delayMillis: Int,
    onDone: () -> Unit,
    flagState: MutableState<Boolean>
) {
    flagState.value = false
    delay(delayMillis.toLong())
    onDone.invoke()
}
