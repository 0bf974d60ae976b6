/*
 * Handles the actions on one routine's list row, using three shared states. Select adds the
 * routine's id to selectedApps. ShowDetails clears pendingApp, stores the routine in confirmApp
 * and passes the dialog state with true to s7.D_2.h. Every other action goes to the action
 * callback.
 */
package app.manage

import androidx.compose.runtime.MutableState
import app.grass.UiAction
import app.grass.UiActions
import app.lock.AppData
import app.lock.Routine

/** Handles the actions on one [Routine] in a list: selecting it, opening its details or forwarding. */
class SelectionActionHandler(
    private val app: Routine,
    private val action: (UiAction, AppData?, List<*>?) -> Unit,
    private val selectedApps: MutableState<Set<String>>,
    private val pendingApp: MutableState<Any?>,
    private val confirmApp: MutableState<Routine?>,
    private val isDetailsDialogVisible: MutableState<Boolean>,
    private val classId: Int
) : (UiAction) -> Unit {

    override fun invoke(itemAction: UiAction) {
        // All three branches run the same steps, so classId has no effect on the result.
        when (classId) {
            0 -> {
                if (itemAction == UiActions.Select) {
                    // Select only adds: an id already in the set causes no new Set to be assigned,
                    // and nothing here removes an id.
                    if (!selectedApps.value.contains(app.id)) {
                        selectedApps.value = s7.D_2.N(selectedApps.value, app.id)
                    }
                } else if (itemAction == UiActions.ShowDetails) {
                    // pendingApp is cleared before confirmApp gets this routine, so both are set
                    // by the time s7.D_2.h is called.
                    pendingApp.value = null
                    confirmApp.value = app
                    s7.D_2.h(isDetailsDialogVisible, true)
                } else {
                    // Any other action is forwarded with null app data and a null list.
                    action(itemAction, null, null)
                }
            }
            1 -> {
                if (itemAction == UiActions.Select) {
                    if (!selectedApps.value.contains(app.id)) {
                        selectedApps.value = s7.D_2.N(selectedApps.value, app.id)
                    }
                } else if (itemAction == UiActions.ShowDetails) {
                    pendingApp.value = null
                    confirmApp.value = app
                    s7.D_2.h(isDetailsDialogVisible, true)
                } else {
                    action(itemAction, null, null)
                }
            }
            else -> {
                if (itemAction == UiActions.Select) {
                    if (!selectedApps.value.contains(app.id)) {
                        selectedApps.value = s7.D_2.N(selectedApps.value, app.id)
                    }
                } else if (itemAction == UiActions.ShowDetails) {
                    pendingApp.value = null
                    confirmApp.value = app
                    s7.D_2.h(isDetailsDialogVisible, true)
                } else {
                    action(itemAction, null, null)
                }
            }
        }
    }
}
