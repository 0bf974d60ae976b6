/*
 * Draws a card of the given size and colour through CardRenderer.
 */
package app.flow

import androidx.compose.runtime.Composable
import app.card.CardRenderer

@Composable
fun SizedComposeFunction (size: Float, color: Long){
    CardRenderer.render(size, color)
}
