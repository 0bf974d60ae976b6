package n8

import androidx.compose.foundation.border
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import c6.lowered

/** The compiled name of kotlin.collections' single-element listOf, and of Glance's Row. */
object d_2 {
    @JvmStatic fun <T> K(element: T): List<T> = listOf(element)

    /** Glance's Row in its compiled form (alignments by value: 0 Start and Top, their defaults; 1 centred; 2 End and Bottom). */
    @JvmStatic
    fun d(modifier: GlanceModifier?, horizontalAlignment: Int, verticalAlignment: Int, content: ComposableLambda, composer: Composer, changed: Int, defaults: Int) =
        lowered(composer) {
            Row(modifier ?: GlanceModifier, listOf(Alignment.Start, Alignment.CenterHorizontally, Alignment.End)[horizontalAlignment],
                listOf(Alignment.Top, Alignment.CenterVertically, Alignment.Bottom)[verticalAlignment]) { content.invoke(this, currentComposer, 0) }
        }

    /** Compose foundation's border (width in dp) under the same shrunk name. */
    @JvmStatic fun g(modifier: Modifier, width: Float, color: Color, shape: Shape): Modifier = modifier.border(width.dp, color, shape)
}
