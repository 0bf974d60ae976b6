/*
 * Chooses the filter chip composable to draw for a caption by mode: 0 is the plain chip, 1 the tag
 * chip, and any other value the text chip.
 */
package app.flow

import androidx.compose.runtime.Composable
import app.grass.Caption

@Composable
fun ComposableDispatcher(
    enabled: Boolean,
    argument: Caption,
    callback: (Caption) -> Unit,
    mode: Int,
) {
    when (mode) {
        0 -> FilterChip(enabled, argument, callback)
        1 -> FilterTagChip(enabled, argument, callback)
        else -> FilterTextChip(enabled, argument, callback)
    }
}
