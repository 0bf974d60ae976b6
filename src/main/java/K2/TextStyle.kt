/*
 * Builds Glance text styles from a color and an optional size, weight and alignment, and supplies
 * the bold weight and centered alignment that callers pass into them.
 */
package K2

import androidx.compose.ui.unit.TextUnit
import androidx.glance.text.FontWeight
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

// Glance text styles under their shrunk names

fun h_2(color: ColorProvider, fontSize: TextUnit?, fontWeight: FontWeight?, textAlign: TextAlign?, defaults: Int) =
    TextStyle(color = color, fontSize = fontSize, fontWeight = fontWeight, textAlign = textAlign)

fun b_2(): FontWeight = FontWeight.Bold

fun c_2(): TextAlign = TextAlign.Center
