/*
 * Coroutine body that turns the notifications-before-unlock preference into a readable interval
 * label, publishes it into labelState, then after 1.5 seconds raises the counter by one.
 */
package app.manage

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.grass.SnoozePresets
import app.lock.AppLockStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class IntervalLabelUpdater(
    val labelState: MutableState<String?>,
    val counter: MutableIntState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val infos = AppLockStore.appInfos
        val pref = AppLockStore.notificationsBeforeUnlock
        // Only the one- and five-minute presets get their own labels; any other stored value falls
        // through to "10 minutes".
        val string = when {
            pref == SnoozePresets.oneLabel -> "1 minute"
            pref == SnoozePresets.fiveLabel -> "5 minutes"
            else -> "10 minutes"
        }
        labelState.value = string
        delay(1500L)
        counter.intValue = counter.intValue + 1
    }
}
