package app.dialog

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import app.grass.UiAction
import app.grass.UiActions
import app.grass.formatMinutes
import app.lock.AppData
import app.lock.LockManager
import app.lock.formatLimit

/**
 * An app's details: category, today's usage and lock status, with its hide and pin switches
 * (UiActions.Toggle, UiActions.Select) and a close button (UiActions.Dismiss).
 */
@Composable
fun AppDetailsDialog(app: AppData?, activity: Activity, onAction: (UiAction) -> Unit) {
    if (app == null) return
    AlertDialog(
        onDismissRequest = { onAction(UiActions.Dismiss) },
        icon = { Image(app.icon.asImageBitmap(), contentDescription = "", modifier = Modifier.size(40.dp)) },
        title = { Text(app.name) },
        text = {
            Column {
                Text("Category: " + LockManager.getCategoryName(app.appCategory))
                Text("Used today: " + formatMinutes(app.usageTime))
                Text(formatLimit(app))
            }
        },
        confirmButton = { TextButton(onClick = { onAction(UiActions.Dismiss) }) { Text("Close") } },
        dismissButton = {
            Column {
                TextButton(onClick = { onAction(UiActions.Toggle) }) { Text(if (app.isHidden) "Show in list" else "Hide from list") }
                TextButton(onClick = { onAction(UiActions.Select) }) { Text(if (app.isPinned) "Unpin" else "Pin") }
            }
        }
    )
}
