/*
 * Routes one input in two modes. Mode 0 takes the result list of the app picker sheet. Any other
 * mode takes a UiAction from the list screen and either opens the sheet or forwards the action.
 */
package app.manage

import androidx.compose.runtime.MutableState
import app.flow.DialogFlags
import app.grass.UiAction
import app.grass.UiActions
import app.lock.AppData

/**
 * With [classId] 0 receives the apps picked in the sheet (null when cancelled),
 * otherwise an action of the list screen.
 */
class ListActionHandler(
    private val classId: Int,
    private val action: (UiAction, AppData?, List<*>?) -> Unit,
    private val scope: MutableState<List<*>?>,
    private val sheetState: MutableState<Boolean>
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (classId) {
            0 -> {
                val list = obj as List<*>?
                if (list != null) {
                    action(UiActions.AppsPicked, null, list)
                    scope.value = list
                }
                sheetState.value = false
                DialogFlags.dialogOpen = false
            }
            else -> {
                // This cast throws if obj is not a UiAction.
                val uiAction = obj as UiAction
                if (uiAction == UiActions.PickApps) {
                    // PickApps is never forwarded; the sheet opens only when s7.D_2.i(scope)
                    // returns false.
                    if (!s7.D_2.i(scope)) {
                        sheetState.value = true
                    }
                } else {
                    action(uiAction, null, null)
                }
            }
        }
    }
}
