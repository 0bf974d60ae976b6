/*
 * Waits half a second, then adds one to the shared counter, so each call raises it by exactly one.
 */
package app.flow

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

class CounterIncrementer2(
    private val counter: MutableIntState,
) {
    suspend operator fun invoke() {
        delay(500L)
        counter.intValue = counter.intValue + 1
    }
}
