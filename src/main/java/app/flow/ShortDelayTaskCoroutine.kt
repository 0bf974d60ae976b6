/*
 * Suspends for 1000 ms and then finishes; the scope argument is unused.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits one second.
 */
class ShortDelayTaskCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        delay(1_000)
    }
}
