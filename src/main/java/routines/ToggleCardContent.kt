/*
 * Draws a single "Close" label on the surface colour. Tapping it sets expanded to false, which
 * hides the popup; selected and detail are not touched.
 */
package routines

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppColors

/** The toggle card popup: a close button that hides the popup. */
@Composable
fun ToggleCardContent(expanded: MutableState<Boolean>, selected: MutableState<Any?>, detail: MutableState<Any?>) {
    // Because padding follows clickable, the 15 dp lies inside the tap area.
    Text("Close", Modifier.background(AppColors.surface).clickable { expanded.value = false }.padding(15.dp), color = AppColors.accent)
}
