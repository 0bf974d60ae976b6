/*
 * Forwards the two sizes unchanged to CardRenderer.Render.
 */
package app.flow

import androidx.compose.runtime.Composable
import app.card.CardRenderer

@Composable
fun FloatPairRenderer(sizeX: Float, sizeY: Float) {
    CardRenderer.Render(sizeX, sizeY)
}
