/*
 * Wraps CardRenderer.AnimatedCard in a composable invoke, fixing width, height, size, delay and
 * enabled at construction and passing them through unchanged on each composition.
 */
package app.flow

import androidx.compose.runtime.Composable
import app.card.CardRenderer

class ScreenLambda2(
    private val width: Float,
    private val height: Float,
    private val size: Pair<Int, Int>,
    private val delayMillis: Long,
    private val enabled: Boolean,
) {
    @Composable
    operator fun invoke() {
        CardRenderer.AnimatedCard(
            width = width,
            height = height,
            size = size,
            delayMillis = delayMillis,
            enabled = enabled,
        )
    }
}
