package app.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.grass.UiAction
import app.grass.UiActions
import app.lock.Routine
import app.lock.UsageRoutine
import app.manage.AppSelectionScreen

/**
 * The routine editor's app list: the routine app picker (AppSelectionScreen) over the apps picked so
 * far, in a dialog window; [onAction] gets each pick and the save (back closes it as a save of the
 * picks). [forRoutine] is false for the editor's routine, which is not stored yet.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ItemListDialog(forRoutine: Boolean, items: List<Any?>, onAction: (UiAction, Any?, Any?) -> Unit) {
    // A dialog window of its own, so the picker's bottom bar sits above the navigation bar.
    Dialog({ onAction(UiActions.save, null, null) }, DialogProperties(usePlatformDefaultWidth = false)) {
        AppSelectionScreen(
            remember { mutableStateOf<UsageRoutine?>(null) }, remember { mutableStateOf<Routine?>(null) },
            items as List<String>, onAction, remember { mutableStateOf(false) },
        )
    }
}
