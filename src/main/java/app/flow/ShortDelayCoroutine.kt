/*
 * Suspends for one second and does nothing else; the scope it receives is unused.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits one second.
 */
class ShortDelayCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        delay(1_000)
    }
}
