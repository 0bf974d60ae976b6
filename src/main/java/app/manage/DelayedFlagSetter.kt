/*
 * Coroutine body that sets AppLockStore.openedStats to true at once, then waits 750 ms before
 * setting the given flag state to true.
 */
package app.manage

import androidx.compose.runtime.MutableState
import app.lock.AppLockStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedFlagSetter(
    val flagState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val infos = AppLockStore.appInfos
        AppLockStore.openedStats = true
        delay(750L)
        flagState.value = true
    }
}
