/*
 * Suspends for five seconds, then raises the shared Compose counter by one.
 */
package app.flow

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

class CounterIncrementJob(
    private val counter: MutableIntState,
) {
    suspend fun run() {
        delay(5000)
        counter.intValue = counter.intValue + 1
    }
}
