package modifiers

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/** A border of the given width, shape and colour. */
fun Modifier.borderOutline(width: Dp, shape: Shape, color: Color): Modifier = border(width, color, shape)
