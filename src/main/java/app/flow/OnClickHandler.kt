/*
 * Decides what tapping an app's row does: it shows a toast, navigates with SnoozePresets.ruleK or
 * ruleF plus the current AppData, or sets the pending flag. The choice reads appState,
 * AppLockStore and SnoozePresets at tap time, so one handler gives different results as they
 * change. Every navigate call here passes null as its second argument.
 */
package app.flow

import android.app.Activity
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import provider.ContextProvider as AppContextHolder
import app.grass.SnoozePresets
import app.lock.AppData
import app.lock.AppLockStore
import app.lock.LockManager
import com.calbetix.touchgrass.R

class OnClickHandler(
    private val isPremium: Boolean,
    private val activity: Activity,
    private val isForced: Boolean,
    private val navigate: (Any?, Any?, AppData) -> Unit,
    private val appState: State<AppData>,
    private val pending: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // isPremium is set when the app is unlocked (the tap locks it); a locked app always navigates
        // with ruleF, to its photo check.
        if (isPremium) {
            // While the app is in an active routine and AppLockStore.bypassRoutines is off, only a
            // long toast appears and nothing else changes.
            if (appState.value.isInActiveRoutine && !AppLockStore.bypassRoutines) {
                Toast.makeText(
                    activity,
                    AppContextHolder.getContext().getString(R.string.c_unlocked_manually_off_routine),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                // isForced skips the lock-state and limit checks below and goes straight to ruleK.
                if (isForced) {
                    navigate.invoke(
                        SnoozePresets.ruleK,
                        null,
                        appState.value
                    )
                } else {
                    // This local shadows the appState property, which is why the calls below use
                    // this.appState.
                    val appState = appState.value.appLockState
                    val loadingState = LockManager.loadingState
                    // A lock state in unmuteOptions, other than unmuteIndefinitely, navigates
                    // regardless of the lock limit.
                    if (appState in SnoozePresets.unmuteOptions && appState != SnoozePresets.unmuteIndefinitely) {
                        navigate.invoke(
                            SnoozePresets.ruleK,
                            null,
                            this.appState.value
                        )
                    } else if (AppLockStore.lockLimit > AppLockStore.lockedCount) {
                        navigate.invoke(
                            SnoozePresets.ruleK,
                            null,
                            this.appState.value
                        )
                    } else {
                        // At or over the limit, pending is set to true and nothing navigates.
                        pending.value = true
                    }
                }
            }
        } else {
            navigate.invoke(
                SnoozePresets.ruleF,
                null,
                this.appState.value
            )
        }
    }
}
