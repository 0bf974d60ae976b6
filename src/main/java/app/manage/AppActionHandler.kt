/*
 * Turns each action from a routine's details dialog into state changes and callbacks, with classId
 * choosing whether sessionLockedAppsId is read as a UsageRoutine or a Routine. Closing actions
 * pass isDetailsDialogVisible and false to s7.D_2.h and clear the global DialogFlags.dialogOpen.
 * Save hands both routines to onListAction, Delete goes to the RoutineManager and StartManual goes
 * to onExpandRequest. Actions with no branch are ignored.
 */
package app.manage

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.flow.DialogFlags
import app.grass.UiAction
import app.grass.UiActions
import app.lock.Routine
import app.lock.UsageRoutine
import app.mitaria.RoutineManager

/**
 * Handles the actions of the details dialog. With [classId] 0 the shown item is a
 * [UsageRoutine], otherwise a [Routine].
 */
class AppActionHandler(
    private val apps: SnapshotStateList<String>,
    private val onListAction: (Routine?, UsageRoutine?) -> Unit,
    private val context: Context,
    private val event: RoutineManager,
    private val onExpandRequest: (Routine?, UsageRoutine?) -> Unit,
    private val sessionLockedAppsId: MutableState<*>,
    private val isAppsChanged: MutableState<Boolean>,
    private val isDetailsDialogVisible: MutableState<Boolean>,
    private val selectedDetailsApp: MutableState<*>,
    private val classId: Int
) : (UiAction) -> Unit {

    /**
     * Each cast expects the state to hold the type matching classId, or it throws
     * ClassCastException, and every !! throws on null.
     */
    override fun invoke(action: UiAction) {
        when (classId) {
            0 -> {
                // EditApps replaces the apps list with the routine's own apps and raises
                // isAppsChanged, leaving the dialog open.
                if (action == UiActions.EditApps) {
                    apps.clear()
                    val value = sessionLockedAppsId.value as UsageRoutine?
                    apps.addAll(value!!.apps)
                    isAppsChanged.value = true
                } else if (action == UiActions.Cancel) {
                    s7.D_2.h(isDetailsDialogVisible, false)
                    DialogFlags.dialogOpen = false
                } else if (action == UiActions.Save) {
                    // onListAction always takes the Routine first and the UsageRoutine second, so
                    // here the shown item fills the second slot; neither value is null-checked.
                    val value = selectedDetailsApp.value as Routine?
                    val value1 = sessionLockedAppsId.value as UsageRoutine?
                    onListAction(value, value1)
                    s7.D_2.h(isDetailsDialogVisible, false)
                    DialogFlags.dialogOpen = false
                } else if (action == UiActions.Delete) {
                    // Closing comes first, so the flags are already cleared when the name is read
                    // for the long toast.
                    s7.D_2.h(isDetailsDialogVisible, false)
                    DialogFlags.dialogOpen = false
                    val value = sessionLockedAppsId.value as UsageRoutine?
                    Toast.makeText(context, "${value!!.name} deleted", 1).show()
                    // The kind code sent to deleteRoutine is the reverse of classId: 1 for a usage
                    // routine here, 0 for a plain routine below.
                    val value1 = sessionLockedAppsId.value as UsageRoutine?
                    event.deleteRoutine(1, value1!!.id)
                } else if (action == UiActions.StartManual) {
                    val value = sessionLockedAppsId.value as UsageRoutine?
                    onExpandRequest(null, value)
                } else if (action == UiActions.Dismiss) {
                    s7.D_2.h(isDetailsDialogVisible, false)
                    DialogFlags.dialogOpen = false
                }
            }
            else -> {
                if (action == UiActions.EditApps) {
                    apps.clear()
                    val value = sessionLockedAppsId.value as Routine?
                    apps.addAll(value!!.apps)
                    isAppsChanged.value = true
                } else if (action == UiActions.Cancel) {
                    s7.D_2.h(isDetailsDialogVisible, false)
                    DialogFlags.dialogOpen = false
                } else if (action == UiActions.Save) {
                    // Here the shown routine fills the first slot and must be non-null, while
                    // selectedDetailsApp may be null.
                    val value = sessionLockedAppsId.value as Routine?
                    val value1 = selectedDetailsApp.value as UsageRoutine?
                    onListAction(value!!, value1)
                    s7.D_2.h(isDetailsDialogVisible, false)
                    DialogFlags.dialogOpen = false
                } else if (action == UiActions.Delete) {
                    s7.D_2.h(isDetailsDialogVisible, false)
                    DialogFlags.dialogOpen = false
                    val value = sessionLockedAppsId.value as Routine?
                    Toast.makeText(context, "${value!!.name} deleted", 1).show()
                    val value1 = sessionLockedAppsId.value as Routine?
                    event.deleteRoutine(0, value1!!.id)
                } else if (action == UiActions.StartManual) {
                    // The routine goes in the first slot with null in the second, mirroring the
                    // usage branch.
                    val value = sessionLockedAppsId.value as Routine?
                    onExpandRequest(value, null)
                } else if (action == UiActions.Dismiss) {
                    s7.D_2.h(isDetailsDialogVisible, false)
                    DialogFlags.dialogOpen = false
                }
            }
        }
    }
}
