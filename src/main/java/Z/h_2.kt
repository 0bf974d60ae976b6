/*
 * Produces an animated Dp state from a plain Float target, run through the current composer.
 */
package Z

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import c6.lowered

/** animateDpAsState in its compiled form (the target in dp). */
object h_2 {
    /**
     * The Float is turned into a Dp with the dp extension before animating.
     */
    @JvmStatic fun a(target: Float, spec: Any?, label: String, composer: Composer, changed: Int, defaults: Int): State<Dp> =
        lowered(composer) { animateDpAsState(target.dp, label = label) }
}
