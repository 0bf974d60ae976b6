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
@Suppress("UNCHECKED_CAST")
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

    /** The app details page's header (HeaderBar) in its compiled form. */
    @JvmStatic fun n(action: Function1<*, *>, composer: Composer, changed: Int) = lowered(composer) { app.flow.HeaderBar { (action as (Any?) -> Any?)(it) } }

    /** FilterChips' SortBar in its compiled form. */
    @JvmStatic fun e(action: Function1<*, *>, composer: Composer, changed: Int) = lowered(composer) { app.flow.SortBar { (action as (Any?) -> Any?)(it) } }

    /** The leaderboards' header (StatsHeader) in its compiled form: its close button calls [action]. */
    @JvmStatic fun k(action: Function1<*, *>, composer: Composer, changed: Int) = lowered(composer) { app.flow.StatsHeader { (action as (Any?) -> Any?)(Unit) } }
}
