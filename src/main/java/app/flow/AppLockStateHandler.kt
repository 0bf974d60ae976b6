/*
 * Applies a lock state chosen in a selection dialog: the callback receives a target state and an
 * apply-to-all flag, reads the selected app from shared Compose states, and updates AppLockStore,
 * UserDataRepository and the UI. When a permanent lock is pending, a random draw either opens the
 * app or shows a prompt. It then sets the state for one app, or for every locked app in the same
 * category through subtractGrash's callback. Finally it clears the progress, pending and unlock
 * flags, and on the first permanent lock without the needed permission it raises a dialog.
 */
package app.flow

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.MutableIntState as IntCounterState
import androidx.compose.runtime.MutableState
import app.card.Navigator
import app.lockstate.LockState
import app.system.SystemChecks as ResultUtils
import app.billing.BillingManager
import app.game.LockStatusHandler
import app.game.UserDataRepository
import app.grass.LoadState
import app.grass.NamedString
import app.grass.SnoozePresets
import app.lock.AppData
import app.lock.AppLockStore
import app.lock.LockManager
import app.overlay.ScreenContentLambda
import app.overlay.ViewActionLambda
import app.ui2.NavigableIndex
import com.google.firebase.auth.FirebaseAuth
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlin.random.Random

/**
 * All MutableState arguments are shared with the calling UI. selectedAppState must hold an AppData
 * whenever the pending or target paths run, and pendingState and unlockFlagState must hold
 * non-null Booleans.
 */
class AppLockStateHandler(
    private val lockManager: AppLockStore,
    private val syncManager: UserDataRepository,
    private val navigator: Navigator,
    private val activity: Activity,
    private val selectedAppState: MutableState<Any?>,
    private val pendingState: MutableState<Any?>,
    private val lockModeState: MutableState<Any?>,
    private val unlockFlagState: MutableState<Any?>,
    private val progressState: MutableState<Any?>,
    private val preference: IntCounterState,
    private val dialogShownState: MutableState<Any?>
) : (Any?, Any?) -> Any {
    /**
     * p1 must be a NamedString or null and p2 a non-null Boolean, otherwise the casts throw; the
     * result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        val targetState = p1 as NamedString?
        val applyForAll = p2 as Boolean
        lockManager.updateLocalStates()
        if (targetState != null) {
            // Only the indefinite snooze preset triggers this scheduling, and only while the
            // accessibility service is enabled and not marked interrupted.
            if (targetState == SnoozePresets.snoozeIndefinitely) {
                val targetPackageName = (selectedAppState.value as AppData).packageName
                if (NavigableIndex.isAccessibilityServiceEnabled(lockManager.appContext) && !AppLockStore.accessibilityInterrupted) {
                    LockState.schedule(0, ScreenContentLambda(3, lockManager, targetPackageName))
                }
            }
            if (pendingState.value as Boolean) {
                if (selectedAppState.value != null && (selectedAppState.value as AppData).appLockState == SnoozePresets.snoozeIndefinitely) {
                    val packageName = (selectedAppState.value as AppData).packageName
                    // Prefers the persistent start time and falls back to the current lock entry,
                    // whose !! throws if the package has neither.
                    val startTime =
                        AppLockStore.persistentLockStartTime[packageName]
                            ?: AppLockStore.lockStates[(selectedAppState.value as AppData).packageName]!!.start
                    // Seconds between the current clock, read at UTC offset, and the start time;
                    // for example, a start of 1000 and a current value of 1600 give 600.
                    val timePassed = LocalDateTime.now().atZone(ZoneOffset.UTC).toInstant().epochSecond - startTime
                    syncManager.let { syncUserManager ->
                        FirebaseAuth.getInstance().currentUser?.let { firebaseUser ->
                            UserDataRepository.currentUserState?.let { firestoreUserState ->
                                if (packageName in UserDataRepository.pendingWrites.keys && timePassed > UserDataRepository.pendingWrites[packageName]!!.first) {
                                    if (!AppLockStore.accessibilityInterrupted) {
                                        if (NavigableIndex.isAccessibilityServiceEnabled(syncUserManager.appContext) && packageName in AppLockStore.eligibleApps) {
                                            LockState.schedule(0, LockStatusHandler(syncUserManager, packageName, timePassed, firebaseUser))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (pendingState.value as Boolean && LockManager.isPermanentLock((selectedAppState.value as AppData).appLockState)) {
            // The chance depends on the current lock mode and is halved until a review is completed
            val threshold = when (lockModeState.value as LoadState?) {
                SnoozePresets.thresholdE1 -> {
                    0.45
                }

                SnoozePresets.thresholdD1 -> {
                    0.6
                }

                else -> {
                    -1.0
                }
            }
            // With thresholdD1 and no review, 0.6 becomes 0.3. Any other mode gives -1.0 (or
            // -0.5), so the draws below always open the app and never show NOOP_27.
            val thresholdUpdated = if (AppLockStore.reviewCompleted) threshold else threshold / 2
            if (AppLockStore.redirectToApp && unlockFlagState.value as Boolean) {
                // Perks, testers or a draw at or above the threshold launch the selected app in a
                // new task; otherwise MultiActionRunnable mode 2 is shown instead.
                if (BillingManager.grassPerksActive || Random.nextDouble(
                        0.0, 1.0
                    ) >= thresholdUpdated || UserDataRepository.isTester
                ) {
                    val launchIntent =
                        activity.packageManager.getLaunchIntentForPackage((selectedAppState.value as AppData).packageName)
                    launchIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    if (launchIntent != null) activity.startActivity(launchIntent)
                } else {
                    navigator.show(
                        MultiActionRunnable(
                            2, activity, selectedAppState
                        )
                    )
                }
            } else if (!BillingManager.grassPerksActive && Random.nextDouble(
                    0.0, 1.0
                ) < thresholdUpdated && !UserDataRepository.isTester
            ) {
                navigator.show(NoopLambda.NOOP_27)
            }
            // Whichever branch ran, the mode is set back to thresholdE1.
            lockModeState.value = SnoozePresets.thresholdE1
        }
        // The else binds to the inner if, so the single-app path runs only for a non-null target
        // with applyForAll false; a null target skips both.
        if (targetState != null) if (applyForAll) {
            // Collect the locked apps that share the selected app's category
            val targetApps = mutableListOf<String>()
            var lockedCount = 0
            AppLockStore.appInfos.values.forEach { appInfo ->
                if (appInfo.appCategory == (selectedAppState.value as AppData).appCategory) {
                    if (LockManager.isPermanentLock(appInfo.appLockState)) {
                        lockedCount++
                        targetApps.add(appInfo.packageName)
                    }
                }
            }
            // Called even when lockedCount is 0. No lock state is set directly on this path; the
            // category apps and target state go to ViewActionLambda mode 8, whose invoke is the
            // callback.
            syncManager.subtractGrash(
                lockedCount.toLong(), true, ViewActionLambda(
                    lockManager, targetApps, targetState, activity, selectedAppState, 8
                )::invoke
            )
        } else {
            val appData = selectedAppState.value as AppData
            lockManager.setLockState(appData.packageName, targetState, true)
            Toast.makeText(
                activity, if (LockManager.isPermanentLock(targetState)) {
                    "${(selectedAppState.value as AppData).name} locked"
                } else {
                    "${(selectedAppState.value as AppData).name} unlocked"
                }, Toast.LENGTH_LONG
            ).show()
        }
        // These resets also run when the target is null, so every call ends with the progress,
        // pending and unlock flags false.
        progressState.value = false
        pendingState.value = false
        unlockFlagState.value = false
        if (targetState != null) {
            if (LockManager.isPermanentLock(targetState)) {
                // requestedDeviceAdmin is set as soon as the dialog is raised, so this prompt
                // appears at most once while that flag stays true.
                if (!AppLockStore.requestedDeviceAdmin) if (!ResultUtils.isPermissionGranted(
                        activity
                    )
                ) {
                    preference.intValue = 4
                    dialogShownState.value = true
                    AppLockStore.requestedDeviceAdmin = true
                }
            }
        }
        return Unit
    }
}
