package app.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.grass.UiAction
import app.grass.UiActions

/** Asks whether the picked apps go to the routine; [onConfirm] saves them. */
@Composable
fun ManageAppsDialog(onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = {},
        confirmButton = { TextButton(onClick = onConfirm) { Text("Save apps") } },
        text = { Text("Use the selected apps for this routine?") },
    )
}

/** Hands the picked apps to the picker's handler as a save, and closes the dialog. */
fun manageSelectedApps(onAction: (UiAction, Any?, Any?) -> Unit, selectedApps: List<String>, showManageDialog: MutableState<Boolean>) {
    showManageDialog.value = false
    onAction(UiActions.save, selectedApps.toSet(), null)
}
