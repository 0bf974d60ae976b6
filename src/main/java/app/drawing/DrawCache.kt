package app.drawing

import androidx.compose.ui.text.font.FontWeight

/** Compose's font weights as the sign-in screen reads them. */
object DrawCache {
    fun mediumWeight() = FontWeight.Medium
    fun semiBoldWeight() = FontWeight.SemiBold
    fun boldWeight() = FontWeight.Bold
}
