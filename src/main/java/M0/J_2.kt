package M0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

// Compose graphics' top-level RectangleShape and Color(red, green, blue) under their shrunk names
object J_2 {
    @JvmField val a: Shape = RectangleShape
    fun f(red: Int, green: Int, blue: Int): Color = Color(red, green, blue)
    fun u(): Color = Color.Gray
}
