package app.card

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/** Card pieces the settings rows draw. */
object CardRenderer {
    /** A toggle row's switch, dimmed by [alpha]; the row itself takes the tap. */
    @Composable
    fun SwitchRow(checked: Boolean, alpha: Float) {
        Switch(checked = checked, onCheckedChange = null, modifier = Modifier.alpha(alpha))
    }
}
