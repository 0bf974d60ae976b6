/*
 * Builds rounded-corner shapes: a uniform one from an integer dp radius, or a per-corner one
 * handed to RoundedCorners.
 */
package app.shapes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import shapes.RoundedCorners

/** Compose foundation's rounded shapes (radius in dp). */
object RoundedShapes {
    fun rounded(radius: Int) = RoundedCornerShape(radius.dp)
    /**
     * All five arguments reach RoundedCorners.roundedCornerShape unchanged and in the same order.
     */
    fun roundedCorners(topStart: Float, topEnd: Float, bottomEnd: Float, bottomStart: Float, defaults: Int) =
        RoundedCorners.roundedCornerShape(topStart, topEnd, bottomEnd, bottomStart, defaults)
}
