/*
 * Draws a Glance Box with the given modifier and alignment and runs the composable content inside
 * it.
 */
package a5

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import c6.lowered

/** Glance's Box in its compiled form. */
object g_2 {
    /**
     * The content lambda is invoked with the current composer and 0 as its change flags.
     */
    @JvmStatic
    fun a(modifier: GlanceModifier, contentAlignment: Alignment, content: ComposableLambda, composer: Composer, changed: Int, defaults: Int) =
        lowered(composer) { Box(modifier, contentAlignment) { content.invoke(currentComposer, 0) } }
}
