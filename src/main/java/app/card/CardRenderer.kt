package app.card

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import app.camera.ScanningOverlay
import components.StatusDialog

/** Card pieces the settings rows draw. */
object CardRenderer {
    /** A toggle row's switch, dimmed by [alpha]; the row itself takes the tap. */
    @Composable
    fun SwitchRow(checked: Boolean, alpha: Float) {
        Switch(checked = checked, onCheckedChange = null, modifier = Modifier.alpha(alpha))
    }

    /** The home's status dialog (components.StatusDialog), as DualModeComposable's kind 0 redraws it. */
    @Composable
    fun Render(cameraGranted: Boolean, settingsGranted: Boolean, onDismiss: () -> Unit) = StatusDialog(cameraGranted, settingsGranted, onDismiss)

    /** The photo check's ScanningOverlay, its sizes in dp as FloatPairRenderer holds them. */
    @Composable
    fun Render(height: Float, width: Float) = ScanningOverlay(height.dp, width.dp)
}
