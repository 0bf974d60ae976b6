/*
 * Coroutine body that loads the app list into AppRegistry and itemsState, waits three seconds and
 * calls onRefresh.
 */
package app.flow

import androidx.compose.runtime.MutableState
import apps.AppRegistry
import apps.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PreloadDataTask(
    val onRefresh: () -> Unit,
    val itemsState: MutableState<Any?>,
    val openingState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val apps = AppRegistry.appsByPackage
        val source = s7.m_2.U0(AppUtils.queryApps(12, emptyList(), true))
        AppRegistry.appPackages = source
        itemsState.value = s7.m_2.S0(source)

        delay(3000L)

        onRefresh.invoke()

        // openingState is only ever set to true here; an empty selection leaves it unchanged.
        if (!(AppRegistry.selectedApps as Collection<*>).isEmpty()) {
            openingState.value = true
        }
    }
}
