/*
 * Coroutine body that only suspends for one second, then completes.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000)
    }
}
