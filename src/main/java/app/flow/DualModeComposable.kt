package app.flow

import androidx.compose.runtime.Composable
import app.card.CardRenderer

/**
 * Picks a renderer by mode. Mode 0 goes to CardRenderer.Render and any other mode to the other
 * renderer, each getting both flags and content.
 */
@Composable
fun DualModeComposable(mode: Int, flagA: Boolean, flagB: Boolean, content: Function<*>) {
    if (mode == 0) {
        CardRenderer.Render(flagA, flagB, content as () -> Unit)
    } else {
        androidx.work.D_2.a(flagA, flagB, content as (Any?) -> Unit)
    }
}
