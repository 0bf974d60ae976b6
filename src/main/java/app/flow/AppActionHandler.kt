/*
 * Flips one per-app flag for the package in appState, chosen by mode. Mode 0 delegates a
 * visibility toggle to the store. Any other mode flips isPinned in the shared appInfos map and
 * adds or removes the package in pinnedApps so both stay in step.
 */
package app.flow

import androidx.compose.runtime.State
import app.grass.UiAction
import app.lock.AppData
import app.lock.AppLockStore

class AppActionHandler(
    private val repository: AppLockStore,
    private val appState: State<AppData>,
    private val mode: Int
) : (UiAction) -> Unit {

    override fun invoke(event: UiAction) {
        when (mode) {
            0 -> {
                val packageName = appState.value.packageName
                repository.toggleAppVisibility(packageName)
                return
            }

            else -> {
                val info = appState.value.packageName
                val pinnedApps = AppLockStore.pinnedApps
                // Each appInfos lookup uses !!, so the package must already have an entry or this
                // branch throws.
                if (AppLockStore.appInfos[info]!!.isPinned) {
                    AppLockStore.appInfos[info]!!.isPinned = false
                    pinnedApps.remove(info)
                } else {
                    AppLockStore.appInfos[info]!!.isPinned = true
                    pinnedApps.add(info)
                }
                return
            }
        }
    }
}
