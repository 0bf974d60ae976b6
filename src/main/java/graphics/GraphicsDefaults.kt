package graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.colorspace.ColorSpaces

/** Compose graphics' RectangleShape and Color(red, green, blue, alpha) in its compiled form. */
object GraphicsDefaults {
    val rectangleShape = RectangleShape

    // Bit 4 of defaults leaves the colour space at sRGB.
    fun color(red: Float, green: Float, blue: Float, alpha: Float, defaults: Int): Color = Color(red, green, blue, alpha, ColorSpaces.Srgb)
}
