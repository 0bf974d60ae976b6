package Y4

import androidx.compose.runtime.Composer
import androidx.glance.Button
import androidx.glance.ButtonColors
import androidx.glance.GlanceModifier
import androidx.glance.text.TextStyle
import c6.lowered

/** Glance's Button with a click lambda, in its compiled form (bit 3 of [defaults]: enabled; bit 6: one line). */
object a_2 {
    @JvmStatic
    fun c(
        text: String, onClick: () -> Unit, modifier: GlanceModifier, enabled: Boolean, style: TextStyle?, colors: ButtonColors,
        maxLines: Int, composer: Composer, changed: Int, defaults: Int
    ) = lowered(composer) {
        Button(text, onClick, modifier, enabled || defaults and 8 != 0, style, colors, if (defaults and 64 != 0) Int.MAX_VALUE else maxLines)
    }
}
