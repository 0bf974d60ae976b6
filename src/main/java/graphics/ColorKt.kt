package graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** Compose's Color(r, g, b, a) and RectangleShape as the compiled code calls them. */
object ColorKt {
    fun color(red: Float, green: Float, blue: Float, alpha: Float, defaults: Int): Color = Color(red, green, blue, alpha)

    val RectangleShape: Shape = androidx.compose.ui.graphics.RectangleShape
}
