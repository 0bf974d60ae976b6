/*
 * Holds white, transparent and gray, and copies a colour with another alpha.
 */
package graphics

import androidx.compose.ui.graphics.Color

/** Compose's named colours. */
object Colors {
    val white = Color.White
    val transparent = Color.Transparent
    val Gray = Color.Gray
    fun copyWithAlpha(color: Color, alpha: Float): Color = color.copy(alpha = alpha)
}
