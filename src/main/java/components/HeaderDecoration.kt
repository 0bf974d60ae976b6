/*
 * Draws one rounded accent bar, offset inside the caller's modifier.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import theme.AppColors

/** The accent strip at the foot of the home header. */
@Composable
fun HeaderDecoration(modifier: Modifier) {
    // Padding comes before the size, so the 20 dp and 100 dp insets sit outside the 60 by 6 bar.
    // Clipping before the background rounds its ends, since 3 dp is half the height.
    Box(modifier.padding(start = 20.dp, bottom = 100.dp).width(60.dp).height(6.dp).clip(RoundedCornerShape(3.dp)).background(AppColors.accent))
}
