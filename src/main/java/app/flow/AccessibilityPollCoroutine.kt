/*
 * Coroutine body that checks whether the accessibility service has reported a blocked app. If the
 * report is still there after one second, it turns the enabled flag off through setLoading, puts
 * that app's stored info into appState and raises loadingState. One second later it replaces the
 * shared report.
 */
package app.flow

import androidx.compose.runtime.MutableState
import androidx.lifecycle.MutableLiveData
import com.calbetix.touchgrass.misc.AppBlockAccessibilityService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.ui2.ImageComposables.setLoading
import app.lock.AppLockStore

class AccessibilityPollCoroutine(
    val enabledState: MutableState<Boolean>,
    val appState: MutableState<Any?>,
    val loadingState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (AppBlockAccessibilityService.lastBlockedApp.value == null) return
        delay(1000)
        if (AppBlockAccessibilityService.lastBlockedApp.value != null) {
            setLoading(enabledState, false)
            // Throws if AppLockStore.appInfos has no entry for the reported app.
            val data = AppLockStore.appInfos[AppBlockAccessibilityService.lastBlockedApp.value]!!
            appState.value = data
            loadingState.value = true
        }
        delay(1000)
        // Reset so the same blocked app is not reported again
        AppBlockAccessibilityService.lastBlockedApp = MutableLiveData(null)
    }
}
