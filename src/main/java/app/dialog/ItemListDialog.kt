package app.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.grass.UiAction
import app.lock.Routine
import app.lock.UsageRoutine
import app.manage.AppSelectionScreen

/**
 * The routine editor's app list: the routine app picker (AppSelectionScreen) over the apps picked so
 * far; [onAction] gets each pick and the save. [forRoutine] is false for the editor's routine, which
 * is not stored yet.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ItemListDialog(forRoutine: Boolean, items: List<Any?>, onAction: (UiAction, Any?, Any?) -> Unit) {
    AppSelectionScreen(
        remember { mutableStateOf<UsageRoutine?>(null) }, remember { mutableStateOf<Routine?>(null) },
        items as List<String>, onAction, remember { mutableStateOf(false) },
    )
}
