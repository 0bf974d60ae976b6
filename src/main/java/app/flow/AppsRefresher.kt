/*
 * Replaces the app held in appsState with the current entry for its package name from
 * AppLockStore.appInfos, then logs that the apps were updated.
 */
package app.flow

import android.util.Log
import androidx.compose.runtime.MutableState
import app.lock.AppData
import app.lock.AppLockStore

class AppsRefresher(
    private val appsState: MutableState<AppData?>,
) {
    suspend operator fun invoke() {
        appsState.value?.let {
            val newAppsMap = AppLockStore.appInfos
            val appsMap = AppLockStore.appInfos
            // The `!!` throws if the package has no entry; a null state skips the lookup but still
            // logs.
            val it2 = appsMap[it.packageName]!!
            appsState.value = it2
        }
        Log.d("", "Home: all apps updated")
    }
}
