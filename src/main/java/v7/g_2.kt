package v7

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import c6.lowered
import theme.AppColors

/** A menu row in its compiled form: an optional icon, the title and a description; a click runs [onClick]. */
object g_2 {
    @JvmStatic fun j(title: String, description: String, onClick: () -> Any?, icon: ImageVector?, composer: Composer, changed: Int, defaults: Int) =
        lowered(composer) {
            Row(Modifier.fillMaxWidth().clickable { onClick() }.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
                if (icon != null) {
                    Icon(icon, "", tint = AppColors.foreground)
                    Spacer(Modifier.width(10.dp))
                }
                Column {
                    Text(title, color = AppColors.foreground, fontSize = 16.sp)
                    Text(description, color = AppColors.foreground.copy(alpha = 0.6f), fontSize = 13.sp)
                }
            }
        }
}
