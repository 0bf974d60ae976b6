package app.graphics

import androidx.compose.ui.graphics.Color
import graphics.GraphicsDefaults
import theme.AppColors

/** Compose's colours under the names of the account composables (app.util.AppUtils). */
object Colors {
    val white = Color.White
    val red = Color.Red
    val lightGray = Color.LightGray
    val gray = Color.Gray
    val transparent = Color.Transparent
    val unspecifiedMarker = Color.Unspecified
    fun withAlpha(color: Color, alpha: Float): Color = color.copy(alpha = alpha)
}

/** Colours and shapes the account composables build. */
object GraphicsFactory {
    val rectangleShape = GraphicsDefaults.rectangleShape
    fun color(red: Float, green: Float, blue: Float, alpha: Float, defaults: Int): Color =
        GraphicsDefaults.color(red, green, blue, if (defaults and 8 != 0) 1f else alpha, defaults)
    /** The link colour of the sign-in screen. */
    fun highlightColor(): Color = AppColors.highlight
    /** The label colour of the sign-in buttons. */
    fun textAccent(): Color = AppColors.text
}
