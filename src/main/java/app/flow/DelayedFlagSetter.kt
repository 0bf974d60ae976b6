/*
 * Waits 1.5 seconds, then sets the shared flag to true; nothing here resets it.
 */
package app.flow

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class DelayedFlagSetter(
    private val flag: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        delay(1500L)
        flag.value = true
    }
}
