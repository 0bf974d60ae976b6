/*
 * Waits one second in the coroutine, then writes true; cancellation during the wait skips the
 * write.
 */
package app.manage

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Sets [enabled] to true after one second. */
class DelayedTrueSetter(
    private val enabled: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000L)
        enabled.value = true
    }
}
