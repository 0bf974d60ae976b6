/*
 * Wraps one captured enabled flag in a callback with two uses. Branch 0 draws a primary circle on
 * a DrawScope, filled when enabled and a 3-pixel outline otherwise. Any other branch writes the
 * flag into the selected semantics property.
 */
package app.flow

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected
import theme.AppColors

/** Draws a filled or outlined circle, or sets the matching semantics flag. */
class DrawOrSemanticsLambda(
    private val enabled: Boolean,
    private val branch: Int,
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (branch) {
            0 -> {
                val drawScope = obj as DrawScope
                drawScope.drawCircle(
                    color = AppColors.primary,
                    style = if (enabled) Fill else Stroke(width = 3.0f),
                )
            }

            else -> {
                (obj as SemanticsPropertyReceiver).selected = enabled
            }
        }
    }
}
