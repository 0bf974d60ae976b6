package helpers

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import theme.AppColors

/** Pieces of the settings lists. */
object ListHelpers {
    /** A list's help line: small text in the secondary colour (LabelComposable's label 0). */
    @Composable
    fun helpText(text: String) {
        Text(text, color = AppColors.textSecondary, fontSize = 12.sp)
    }
}
