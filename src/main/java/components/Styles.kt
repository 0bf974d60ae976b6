/*
 * Holds one shared outline: a 1 dp white stroke at 10% opacity.
 */
package components

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The category panel's outline. */
object Styles {
    val border = BorderStroke(1.dp, Color(1f, 1f, 1f, 0.1f))
}
