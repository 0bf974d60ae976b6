package app.card

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.camera.ScanningOverlay
import app.flow.LoadingAnimation
import app.flow.iconAnimation
import components.ActionIcons
import components.StatusDialog
import kotlinx.coroutines.delay
import theme.AppColors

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

    /**
     * LockDialogPreview's lock icon (open while [isUnlocking]): iconAnimation recolours it, sizes it
     * and lifts it. [changed] is the redraw's changed mask, which the Compose compiler keeps itself.
     */
    @Composable
    fun Render(changed: Int, isUnlocking: Boolean) {
        val visible = remember { mutableStateOf(false) }
        val color = remember { mutableStateOf(AppColors.surface) }
        val size = remember { mutableStateOf(0.dp) }
        val offset = remember { mutableStateOf(0.dp) }
        LaunchedEffect(isUnlocking) { iconAnimation(isUnlocking, visible, color, size, offset) }
        if (visible.value) {
            Icon(if (isUnlocking) ActionIcons.unlock else ActionIcons.lock, null, Modifier.offset(y = offset.value).size(size.value), tint = color.value)
        }
    }

    /**
     * A card of [width] x [height] dp that shows up [delayMillis] after it is drawn, when [enabled]:
     * LoadingAnimation then shows it, lifts it and sizes its loading mark from [size]'s range.
     */
    @Composable
    fun AnimatedCard(width: Float, height: Float, size: Pair<Int, Int>, delayMillis: Long, enabled: Boolean) {
        val visible = remember { mutableStateOf(false) }
        val scale = remember { mutableStateOf(size.first.dp) }
        val offset = remember { mutableStateOf(0.dp) }
        val loading = remember { mutableStateOf(true) }
        LaunchedEffect(enabled) {
            if (enabled) {
                delay(delayMillis)
                LoadingAnimation(size, height, visible, scale, offset, loading)()
            }
        }
        if (visible.value) {
            Box(
                Modifier.offset(y = offset.value).size(width.dp, height.dp).background(AppColors.card, RoundedCornerShape(10.dp)),
                contentAlignment = Alignment.Center
            ) {
                if (loading.value) CircularProgressIndicator(Modifier.size(scale.value), color = AppColors.accent)
            }
        }
    }

    /** A square of [size] dp in the colour that [color] holds (Compose's packed Color value). */
    @Composable
    fun render(size: Float, color: Long) {
        Box(Modifier.size(size.dp).background(Color(color.toULong())))
    }

    /** What a locked app shows while it is kept away: touch grass to unlock it; a tap calls [action] (ComposeBlockLambda's kind 11). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun AbsenceContent(action: Function1<*, *>, composer: androidx.compose.runtime.Composer, changed: Int) = c6.lowered(composer) {
        androidx.compose.material3.Text(
            androidx.compose.ui.res.stringResource(com.calbetix.touchgrass.R.string.blocked_touch_grass),
            Modifier.clickable { (action as (Any?) -> Any?)(null) }.padding(12.dp), color = AppColors.text,
        )
    }
}
