/*
 * Applies a bulk lock request. On LockSelected, it marks each listed package as Locked through the
 * store and then saves once. After that, a non-interactive caller gets the dialog opened at page
 * 1. In every case the loading flag is cleared.
 */
package app.flow

import app.grass.SnoozePresets
import app.grass.UiAction
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lock.AppLockStore
import app.lock.LockManager
import app.grass.UnlockState

class LockAppsActionHandler(
    val lockConfig: AppLockStore,
    val isInteractive: Boolean,
    val pageState: MutableIntState,
    val dialogState: MutableState<Boolean>,
    val loadingState: MutableState<Boolean>,
) : (UiAction, List<String>) -> Unit {

    override fun invoke(action: UiAction, apps: List<String>) {
        if (action == SnoozePresets.LockSelected) {
            AppLockStore.lockStates
            val lockState = SnoozePresets.Locked
            // The count starts from the store's current locked total, so the limit also covers
            // packages that were locked earlier.
            var count = AppLockStore.lockedCount
            // Stops once the lock limit is reached for a limited lock state.
            for (app in apps) {
                // Example: with lockLimit 3, lockedCount 1 and five packages, two are locked
                // before the loop breaks. If Locked is not permanent, all five are locked.
                if (count >= AppLockStore.lockLimit && LockManager.isPermanentLock(lockState)) {
                    break
                }
                lockConfig.setLockState(app, lockState, true)
                count++
            }
            // The state is saved once after the loop rather than once per package; this also
            // happens when apps is empty.
            lockConfig.saveState("setLockState")
        }

        if (!isInteractive) {
            UnlockState.setPage(pageState, 1)
            UnlockState.setDialogShown(dialogState, true)
        }
        loadingState.value = false
    }
}
