/*
 * Sets progress to 300, waits 3 seconds, sets it to 10, waits 3 more seconds, then increments
 * counter by one; if the coroutine is cancelled during a delay, the later steps, including the
 * increment, never run.
 */
package app.flow

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class CounterIncrementJob2(private val progress: MutableFloatState, private val counter: MutableIntState) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        progress.floatValue = 300f
        delay(3000)
        progress.floatValue = 10f
        delay(3000)
        counter.intValue = counter.intValue + 1
    }
}
