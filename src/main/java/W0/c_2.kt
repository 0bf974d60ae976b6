package W0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.ui.text.font.FontWeight

// Compose's FontWeight constants under their shrunk names (other members of this name: add here)
object c_2 {
    @JvmStatic fun s() = FontWeight.SemiBold
    @JvmStatic fun v() = FontWeight.Bold
    @JvmStatic fun C() = FontWeight.Medium
    @JvmStatic fun x() = Icons.Filled.CheckCircle
}
