package app.camera

import app.game.VerificationState
import app.grass.CheckStages
import app.grass.SnoozePresets
import app.lock.AppData
import app.lock.AppLockStore

/**
 * Ends a photo check: after an approved or skipped check the checked app, when there is one, is
 * unlocked until it is closed; the check goes back to ready either way.
 */
fun unlockCheckedApp(store: AppLockStore, app: AppData?) {
    val stage = VerificationState.statusLiveData.value
    if (app != null && (stage == CheckStages.Approved || stage == CheckStages.Skipped)) {
        store.setLockState(app.packageName, SnoozePresets.unmuteAppCloses, app.isInActiveRoutine)
        store.saveState("touched grass: unlocked " + app.packageName)
    }
    VerificationState.statusLiveData = androidx.lifecycle.MutableLiveData(CheckStages.Ready)
}
