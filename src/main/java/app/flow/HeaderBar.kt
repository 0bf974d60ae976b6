/*
 * Draws one full-width row holding a clickable arrow icon. The icon does no navigation itself; it
 * passes the openHome action to onClick, and the caller decides what that action does.
 */
package app.flow

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.grass.SnoozePresets
import app.grass.UiAction
import theme.AppColors

/** The app details page's header: a back arrow to the app list (SnoozePresets.openHome). */
@Composable
fun HeaderBar(onClick: (UiAction) -> Unit) {
    // The row sets no height, so it is as tall as the padded icon.
    Row(modifier = Modifier.fillMaxWidth().padding(top = 15.dp, start = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        // clickable comes before padding, so the 10dp padding falls inside the tap area and
        // enlarges the target.
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "Back",
            tint = AppColors.Foreground,
            modifier = Modifier.clickable { onClick(SnoozePresets.openHome) }.padding(10.dp)
        )
    }
}
