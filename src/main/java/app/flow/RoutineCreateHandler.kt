/*
 * Activates a routine or a usage routine chosen in a dialog. While activatedRoutinesCounter is 0,
 * activation is free. After that it costs grash: 1 for strict mode and 2 otherwise. Routines use
 * toggle slot 0 and usage routines use slot 1.
 */
package app.flow

import android.app.Activity
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.callbacks.Callbacks.ActionHandler3
import app.callbacks.Callbacks.VoidCallback
import app.game.UserDataRepository
import app.lock.AppLockStore
import app.lock.Routine
import app.lock.UsageRoutine
import app.mitaria.RoutineManager
import provider.ContextProvider as AppContextHolder
import app.ui.layout.BoxDispatchLambda
import com.calbetix.touchgrass.R

class RoutineCreateHandler (private val activity: Activity, private val routineRepository: RoutineManager, private val settingsStore: AppLockStore, private val adManager: UserDataRepository, private val premiumState: MutableState<Boolean>) :
    ActionHandler3<Routine?, UsageRoutine?, VoidCallback> {


    override fun invoke(routine: Routine?, sessionRoutine: UsageRoutine?, onDialogDismiss: VoidCallback) {
        val routineId = routine?.id
        val sessionRoutineId = sessionRoutine?.id
        // Free path: only the first successful activation increments the counter and ends the free
        // path.
        if (AppLockStore.activatedRoutinesCounter == 0) {
            // A null routine id means the usage routine is used, and sessionRoutine must then be
            // non-null or the `!!` throws.
            if (routineId != null) {
                // At 3 or more active routines only the toast is shown, but the id below is still
                // recorded and the state saved.
                if (RoutineManager.activeRoutineCount >= 3) {
                    Toast.makeText(activity, AppContextHolder.getContext().getString(R.string.error_f_a_r), Toast.LENGTH_LONG).show()
                } else {
                    routineRepository.toggleRoutineActiveState(0, routineId)
                    AppLockStore.activatedRoutinesCounter++
                }
                AppLockStore.activatedRoutines.add(routineId)
                settingsStore.saveState("creating new routine for free")
            } else {
                if (RoutineManager.activeUsageRoutineCount >= 3) {
                    Toast.makeText(activity, AppContextHolder.getContext().getString(R.string.error_f_s_r), Toast.LENGTH_LONG).show()
                } else {
                    routineRepository.toggleRoutineActiveState(1, sessionRoutineId!!)
                    AppLockStore.activatedRoutinesCounter++
                }
                AppLockStore.activatedRoutines.add(sessionRoutineId!!)
                settingsStore.saveState("creating new routine for free")
            }
            // The free path closes the dialog here.
            onDialogDismiss.invoke()
        } else {
            // On the paid path, routine takes priority and sessionRoutine is needed only when
            // routine is null.
            val isStrictMode =
                if (routine != null) routine.strictMode
                else sessionRoutine!!.strictMode
            val user = UserDataRepository.currentUserState
            // The combined balance must exceed 0 for strict and 1 for non-strict, which means it
            // must at least cover the cost. A balance of 2 passes for non-strict, and 1 fails.
            if (user == null || user.grashBalance + user.dailySubGrashBalance <= if (isStrictMode) 0L else 1L) {
                if (UserDataRepository.currentUserState == null) {
                    Toast.makeText(activity, AppContextHolder.getContext().getString(R.string.error_sign_in), Toast.LENGTH_LONG).show()
                    onDialogDismiss.invoke()
                } else {
                    Toast.makeText(activity, AppContextHolder.getContext().getString(R.string.error_insufficient_grash), Toast.LENGTH_LONG).show()
                    // Insufficient balance also sets premiumState to true.
                    premiumState.value = true
                    onDialogDismiss.invoke()
                }

            } else {
                // Here the dialog is not closed directly. onDialogDismiss is handed to
                // BoxDispatchLambda with case 4 as the follow-up of subtractGrash.
                adManager.subtractGrash(if (isStrictMode) 1L else 2L, false, BoxDispatchLambda(routine, activity, routineRepository, settingsStore, sessionRoutine, onDialogDismiss, 4))
            }
        }
    }
}
