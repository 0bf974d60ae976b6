package s1

import androidx.compose.ui.text.font.FontWeight

// Compose's FontWeight constants under their shrunk names
object y_2 {
    @JvmField val e = FontWeight.Normal
    @JvmField val X = FontWeight.Medium
    @JvmField val Y = FontWeight.SemiBold
    @JvmField val Z = FontWeight.Bold
}
