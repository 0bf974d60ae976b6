package graphics

import androidx.compose.ui.graphics.Color

/** Compose's named colours. */
object Colors {
    val white = Color.White
    val transparent = Color.Transparent
}
