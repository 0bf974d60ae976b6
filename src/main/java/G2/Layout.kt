package G2

import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width

// Glance layout names under their shrunk names

fun u_2(width: Dp): GlanceModifier = GlanceModifier.width(width)

fun n_2(height: Dp): GlanceModifier = GlanceModifier.height(height)

fun p_2(start: Dp, top: Dp, end: Dp, bottom: Dp): GlanceModifier = GlanceModifier.padding(start, top, end, bottom)

/** The box alignments the widget uses: its streak at the top, the title and button at the bottom. */
object c_2 {
    @JvmField val d = Alignment.TopCenter
    @JvmField val f = Alignment.BottomCenter
}
