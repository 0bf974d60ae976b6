/*
 * Lists one app's blocked sites in a Material 3 alert dialog and hands each add, remove or close
 * to the caller's callback with the site text. The dialog keeps only the typed text and an edit
 * counter, and rereads the list from the app after each change.
 */
package app.dialog

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import app.grass.UiAction
import app.grass.UiActions
import app.lock.AppData

/**
 * An app's websites (AppData.websites), blocked while the app is locked: each with a remove
 * (UiActions.Dissociate), a field with Add (UiActions.Associate) and a close (UiActions.Dismiss with
 * no site). [onAction] is DispatchLambda kind 5, which saves; the list is read again after each action.
 */
@Composable
fun AppDetailsDialog(app: AppData?, activity: Activity, onAction: (UiAction, String) -> Any) {
    // A null app draws nothing, and the remembered field and counter below are then never created.
    if (app == null) return
    var site by remember { mutableStateOf("") }
    // Raised after each add or remove; key(edits) below then rebuilds the rows from app.websites.
    var edits by remember { mutableIntStateOf(0) }
    AlertDialog(
        onDismissRequest = { onAction(UiActions.Dismiss, "") },
        icon = { Image(app.icon.asImageBitmap(), contentDescription = "", modifier = Modifier.size(40.dp)) },
        title = { Text(app.name) },
        text = {
            Column {
                key(edits) {
                    for (blocked in app.websites) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(blocked, Modifier.weight(1f))
                            // Each row's Remove passes its own site, and edits is raised only
                            // after onAction returns.
                            TextButton(onClick = { onAction(UiActions.Dissociate, blocked); edits++ }) { Text("Remove") }
                        }
                    }
                }
                // Add sends this text untrimmed and then empties the field; with the field empty
                // it sends an empty site, which the kind 5 handler takes as a close.
                OutlinedTextField(site, { site = it }, placeholder = { Text("example.com") }, singleLine = true)
            }
        },
        confirmButton = { TextButton(onClick = { onAction(UiActions.Associate, site); site = ""; edits++ }) { Text("Add") } },
        dismissButton = { TextButton(onClick = { onAction(UiActions.Dismiss, "") }) { Text("Close") } }
    )
}
