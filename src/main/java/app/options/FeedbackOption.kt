/*
 * Draws one clickable row for an app: its icon at 35dp, a 10dp gap, then its name in 16sp text.
 * Tapping anywhere on the row passes the app's package name to the caller's callback. A separate
 * function returns the filled check icon that marks a selected app.
 */
package app.options

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.lock.AppData
import theme.AppColors

/** One app of the routine app picker: its icon and name; a click hands its package to [onClick]. */
@Composable
fun FeedbackOption(app: AppData, onClick: (String) -> Unit) {
    // Because clickable comes before padding, the 7dp inset is also part of the touch area.
    Row(
        Modifier.fillMaxWidth().clickable { onClick(app.packageName) }.padding(7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(app.icon.asImageBitmap(), "", Modifier.size(35.dp))
        Spacer(Modifier.width(10.dp))
        Text(app.name, color = AppColors.foreground, fontSize = 16.sp)
    }
}

/** The check mark of a selected app. */
fun selectionIcon(): ImageVector = Icons.Filled.Check
