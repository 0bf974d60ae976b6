/*
 * Lays out one settings row as a full-width clickable Row. On the left is a weighted column
 * holding the title and an optional subtitle; on the right, only when isToggle is true, is the
 * caller's doubleState composable. isEnabled controls whether taps register, and isDestructive
 * turns the title red.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors

/** One settings row: its title and subtitle, and for a toggle its switch ([doubleState]) at the end. */
@Composable
fun SettingsRow(
    title: String,
    subtitle: String,
    isEnabled: Boolean,
    isDestructive: Boolean,
    isToggle: Boolean,
    onClick: () -> Unit,
    doubleState: @Composable () -> Unit
) {
    // clickable comes before padding, so the 6dp vertical padding is part of the touch area; with
    // isEnabled false, taps on the row do nothing.
    Row(
        Modifier.fillMaxWidth().clickable(enabled = isEnabled, onClick = onClick).padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width the toggle leaves, so long text wraps
        // instead of pushing the switch off the row.
        Column(Modifier.weight(1f)) {
            Text(title, color = if (isDestructive) Color(0xFFE57373) else AppColors.foreground)
            // An empty subtitle draws nothing; otherwise it shows at 60% opacity and 12sp.
            if (subtitle.isNotEmpty()) Text(subtitle, color = AppColors.foreground.copy(alpha = 0.6f), fontSize = 12.sp)
        }
        if (isToggle) doubleState()
    }
}
