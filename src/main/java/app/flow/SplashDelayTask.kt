/*
 * Coroutine body that waits one second, then sets itemsState to true; it never resets it.
 */
package app.flow

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SplashDelayTask(
    val itemsState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        delay(1000L)
        itemsState.value = true
    }
}
