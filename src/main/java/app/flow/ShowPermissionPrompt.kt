/*
 * Draws a permission request as a full-width rounded card, tinted with the accent at one-eighth
 * opacity, with a bold accent title over the message; the whole card is one tap target.
 */
package app.flow

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import app.grass.rememberCorner
import theme.AppColors

/** A card asking for a missing permission; tapping it runs [onClick]. */
@Composable
fun ShowPermissionPrompt(title: String, message: String, padding: PaddingValues, onClick: () -> Unit) {
    // clickable comes before padding, so the tap area and ripple cover the padded edge too, not
    // only the text.
    Column(
        Modifier.fillMaxWidth().clip(rememberCorner(10f)).background(AppColors.accent.copy(alpha = 0.125f))
            .clickable(onClick = onClick).padding(padding)
    ) {
        Text(title, color = AppColors.accent, fontWeight = FontWeight.Bold)
        Text(message, color = AppColors.foreground)
    }
}
