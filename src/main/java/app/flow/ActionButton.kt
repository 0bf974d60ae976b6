/*
 * Draws a 60 dp round button in the given colour with a 30 dp icon centred inside; onClick runs on
 * each tap, and the circular clip comes before the background and click handler so both follow the
 * circle.
 */
package app.flow

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.AppColors

/** The round touch-grass button of the home and stats screens (the camera icon of the navigation bar). */
@Composable
fun ActionButton(color: Color = AppColors.accent, onClick: () -> Unit) {
    // The padding comes first, so the 10 dp margin lies outside the circle and does not respond to
    // taps.
    Box(
        Modifier.padding(10.dp).size(60.dp).clip(CircleShape).background(color).clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // The tint is fixed to AppColors.onAccent and does not follow the color parameter.
        Icon(painterResource(2131230874), "Touch grass", Modifier.size(30.dp), tint = AppColors.onAccent)
    }
}
