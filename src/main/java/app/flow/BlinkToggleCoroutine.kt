/*
 * Runs one blink cycle as a coroutine body. It hides the flag, waits 300 ms, shows the flag, waits
 * another 300 ms, and then increments the counter.
 */
package app.flow

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class BlinkToggleCoroutine(
    val visibleState: MutableState<Boolean>,
    val counter: MutableIntState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        visibleState.value = false
        delay(300L)
        visibleState.value = true
        delay(300L)
        counter.intValue = counter.intValue + 1
    }
}
