package components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import theme.AppColors

/** The home screen's status dialog: whether the camera and the settings the app needs are granted. */
@Composable
fun StatusDialog(cameraGranted: Boolean, settingsGranted: Boolean, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onDismiss) { Text("OK", color = AppColors.accent) } },
        text = { Text("Camera: " + (if (cameraGranted) "on" else "off") + "\nSettings: " + (if (settingsGranted) "on" else "off")) },
        containerColor = AppColors.dialogBackground,
        textContentColor = AppColors.text,
    )
}
