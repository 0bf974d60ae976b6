/*
 * Handles dialog actions for the lock flow by updating shared Compose state. Dismiss hides the
 * dialog. Confirm branches on the current page: page 2 with isAllowed applies the lock on the IO
 * dispatcher; page 1 may request an unlock or flag an error, then advances the page on the main
 * dispatcher; any other page hides the dialog.
 */
package app.flow

import app.grass.SnoozePresets
import app.grass.UiAction
import android.app.Activity
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.lock.AppLockStore
import app.lock.LockManager
import app.lock.AppData as SiteData
import app.grass.UnlockState

class LockActionHandler2(
    val isAllowed: Boolean,
    val activity: Activity,
    val dialogVisible: MutableState<Boolean>,
    val pageState: MutableIntState,
    val onConfirm: () -> Unit,
    val lockConfig: AppLockStore,
    val onSuccess: () -> Unit,
    val pendingState: MutableState<Boolean>,
    val retryState: MutableState<Boolean>,
    val lockedState: MutableState<Boolean>,
    val appState: MutableState<SiteData?>,
    val unlockRequested: MutableState<Boolean>,
    val dismissRequested: MutableState<Boolean>,
    val errorState: MutableState<Boolean>,
    val selectedPage: MutableState<Int?>,
) : (UiAction, Boolean) -> Unit {

    override fun invoke(action: UiAction, checked: Boolean) {
        if (action == SnoozePresets.Dismiss) {
            UnlockState.setDialogShown(dialogVisible, false)
        } else if (action == SnoozePresets.Confirm) {
            // If the page is 2 but isAllowed is false, both tests fail and the last else hides the
            // dialog.
            if (pageState.intValue == 2 && isAllowed) {
                CoroutineScope(Dispatchers.IO).launch(
                    block = ApplyLockCoroutine(
                        onConfirm,
                        lockConfig,
                        dialogVisible,
                        onSuccess,
                        pendingState,
                        retryState,
                        null,
                    ),
                )
            } else if (pageState.intValue == 1) {
                // The unlock check needs the locked flag set and an app present. lockedState is
                // cleared only inside the innermost branch, so failing the unlocked test or the
                // limit test leaves it set.
                if (lockedState.value) {
                    if (appState.value != null) {
                        val app = appState.value!!
                        // The limit test is strict. With lockLimit 5 and lockedCount 5 the branch
                        // is skipped; with lockedCount 4 it runs.
                        if (app.isUnlocked && AppLockStore.lockLimit > AppLockStore.lockedCount) {
                            // A permanent lock requests unlock and dismiss together; any other
                            // lock state sets the error flag instead.
                            if (LockManager.isPermanentLock(appState.value!!.appLockState)) {
                                UnlockState.setUnlockRequested(unlockRequested, true)
                                UnlockState.setDismissRequested(dismissRequested, true)
                            } else {
                                errorState.value = true
                            }
                            lockedState.value = false
                        }
                    }
                }

                // If the activity is finishing, no page coroutine is launched and the dialog is
                // simply hidden.
                if (!activity.isFinishing) {
                    CoroutineScope(Dispatchers.Main).launch(
                        block = DialogPageCoroutine(dialogVisible, pageState, null),
                    )
                } else {
                    UnlockState.setDialogShown(dialogVisible, false)
                }
            } else {
                UnlockState.setDialogShown(dialogVisible, false)
            }
        }

        // This runs after every action. Because launch does not wait for DialogPageCoroutine, the
        // page read here need not reflect that coroutine's change.
        val pageValue = pageState.intValue
        val selectedPageValue = selectedPage.value
        if (selectedPageValue != null && pageValue == selectedPageValue) {
            selectedPage.value = null
        }
    }
}
