/*
 * Turns a snooze preset into a minute count and shows it as a tappable 40 dp row. The row is
 * tinted with the accent colour at 0.3 alpha when selected and 0.05 otherwise, and a tap hands the
 * same option back to onClick.
 */
package widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.grass.LabelHolder
import app.grass.SnoozePresets
import theme.AppColors.accent as AccentColor
import theme.AppColors.text as TextColor

/** One choice of the notice-before-unlock sheet: 10, 5 or 1 minute before the unlock ends. */
@Composable
fun NoticeOptionRow(selected: Boolean, option: LabelHolder, onClick: (Any?) -> Unit) {
    // Any label other than the ten and five presets shows 1, not only the one-minute one.
    val minutes = when (option) {
        SnoozePresets.tenLabel -> 10
        SnoozePresets.fiveLabel -> 5
        else -> 1
    }
    // For 1 the plural s is dropped, giving "1 minute before". Clip comes before background so the
    // tint is rounded, and clickable comes before padding so the whole row takes taps.
    Text(
        "$minutes minute${if (minutes == 1) "" else "s"} before",
        Modifier
            .fillMaxWidth()
            .height(40.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(if (selected) AccentColor.copy(alpha = 0.3f) else AccentColor.copy(alpha = 0.05f))
            .clickable { onClick(option) }
            .padding(10.dp),
        color = TextColor,
    )
}
