package M0

import androidx.compose.ui.graphics.Color

// Compose's Color constants and copy under their shrunk names
object u_2 {
    val d = Color.LightGray
    val e = Color.White
    val h = Color.Blue
    fun b(color: Color, alpha: Float): Color = color.copy(alpha = alpha)
}
