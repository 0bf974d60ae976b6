/*
 * Waits one second, then raises the given Compose int state by one, so each launch gives a single
 * delayed tick.
 */
package app.flow

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class CounterIncrementCoroutine(
    val progressCounter: MutableIntState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000)
        progressCounter.intValue += 1
    }
}
