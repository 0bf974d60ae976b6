package app.callbacks

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import theme.AppColors

/**
 * A filter sheet chip's tap on its state: a category chip adds or drops its category (13 to 20,
 * 23 to 29), the range chip sets the mode (21); kinds 12 and 22 draw the "All" dot, filled once all
 * eight categories are picked.
 */
class StateCallback(private val kind: Int, state: MutableState<*>) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    private val state = state as MutableState<Any?>

    override fun invoke(item: Any?) {
        when (kind) {
            12, 22 -> {
                val scope = item as DrawScope
                val all = (state.value as Set<*>).size >= 8
                val radius = scope.size.minDimension / 2
                if (all) scope.drawCircle(AppColors.accent, radius) else scope.drawCircle(AppColors.foreground.copy(alpha = 0.3f), radius, style = Stroke(2f))
            }
            21 -> state.value = item
            else -> {
                val picked = state.value as Set<*>
                state.value = if (item in picked) picked - item else picked + item
            }
        }
    }
}
