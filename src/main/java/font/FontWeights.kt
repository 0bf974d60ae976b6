/*
 * Holds Compose's medium, semi-bold and bold weights as plain properties.
 */
package font

import androidx.compose.ui.text.font.FontWeight

/** Compose's font weights. */
object FontWeights {
    val medium = FontWeight.Medium
    val semiBold = FontWeight.SemiBold
    val bold = FontWeight.Bold
}
