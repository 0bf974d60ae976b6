/*
 * Suspends for 1000 ms and then writes true; if the coroutine is cancelled during the delay, the
 * flag is left unchanged.
 */
package app.manage

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Sets [syncUiFlag] to true after one second. */
class DelayedFlagSetter2(
    private val syncUiFlag: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000L)
        syncUiFlag.value = true
    }
}
