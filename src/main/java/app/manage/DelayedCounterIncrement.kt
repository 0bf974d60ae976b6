/*
 * Coroutine body that waits one second and then raises the shared counter by one, so anything
 * reading its intValue sees the new count.
 */
package app.manage

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedCounterIncrement(
    val counter: MutableIntState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000L)
        counter.intValue = counter.intValue + 1
    }
}
