/*
 * A full-width, pill-shaped button with a faint primary-colour tint. Tapping it opens the system's
 * application details screen for this app's own package.
 */
package app.permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import theme.AppColors.onAccent as ButtonContentColor
import theme.AppColors.primary as PrimaryColor

/** Opens the app's page in the system settings, where the camera permission is granted. */
@Composable
fun SettingsButton() {
    val context = LocalContext.current
    // The modifier order matters here. The outer padding (220dp top, 60dp sides) lies outside the
    // clipped, tinted, clickable area, so those gaps do not respond to taps. The inner 12dp
    // padding lies inside that area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 220.dp, start = 60.dp, end = 60.dp)
            .clip(RoundedCornerShape(90.dp))
            .background(PrimaryColor.copy(alpha = 0.15f))
            .clickable {
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the context is not an
                // Activity.
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            .padding(12.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text("Go to settings", color = ButtonContentColor)
    }
}
