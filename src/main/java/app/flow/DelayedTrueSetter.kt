/*
 * Waits 500 milliseconds, then sets the given state to true; nothing here sets it back.
 */
package app.flow

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class DelayedTrueSetter(
    private val state: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        delay(500L)
        state.value = true
    }
}
