/*
 * Draws a Close icon in the given tint that calls onClick when tapped.
 */
package sheets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The close button in a full-screen sheet's top corner. */
@Composable
fun DismissButton(color: Color, onClick: () -> Unit) {
    // The 15 dp padding sits outside size and clickable, so only the 30 dp icon takes taps while
    // the button fills 60 dp.
    Icon(
        Icons.Filled.Close,
        "Close",
        Modifier.padding(15.dp).size(30.dp).clickable(onClick = onClick),
        tint = color,
    )
}
