/*
 * Raises a loading flag, waits 750 ms, then raises a refresh flag, in that order, leaving both
 * true; nothing here resets either.
 */
package app.flow

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Sets [loadingState], waits 750 ms, then sets [refreshState].
 */
class FlashDelayCoroutine(
    private val loadingState: MutableState<Boolean>,
    private val refreshState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        loadingState.value = true
        delay(750)
        refreshState.value = true
    }
}
