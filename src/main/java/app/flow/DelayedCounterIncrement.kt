/*
 * A coroutine body that waits 300 ms and then raises the shared counter by one, for example from 4
 * to 5.
 */
package app.flow

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedCounterIncrement(
    val counter: MutableIntState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(300L)
        counter.intValue = counter.intValue + 1
    }
}
