/*
 * Draws an app's icon on a rounded tile and wraps Material 3's Switch for plain on/off toggles;
 * both hold no state, so callers own the app data and the checked value.
 */
package app.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import app.lock.AppData

/** An app's icon at [size] dp on a rounded tile of [backgroundColor]. */
@Composable
fun AppIcon(
    modifier: Modifier = Modifier,
    size: Int = 40,
    cornerRadius: Int = 10,
    appInfo: AppData,
    backgroundColor: Color = Color.Transparent,
) {
    // The caller's modifier comes first, then clip before background, so the tile colour and the
    // icon both get the rounded corners.
    Image(
        bitmap = appInfo.icon.asImageBitmap(),
        contentDescription = appInfo.name,
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius.dp))
            .background(backgroundColor)
            .size(size.dp)
    )
}

/** An on/off switch. */
@Composable
fun ToggleSwitch(enabled: Boolean, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // The switch shows [checked] until the caller changes it in onCheckedChange; while disabled it
    // ignores taps.
    Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
}
