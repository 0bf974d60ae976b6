package u8

import androidx.compose.runtime.Composer
import androidx.glance.GlanceModifier
import androidx.glance.text.Text
import androidx.glance.text.TextDefaults
import androidx.glance.text.TextStyle
import c6.lowered

/** Glance's Text in its compiled form (bit 3 of [defaults]: no line limit). */
object b_2 {
    @JvmStatic
    fun P(text: String, modifier: GlanceModifier?, style: TextStyle?, maxLines: Int, composer: Composer, changed: Int, defaults: Int) =
        lowered(composer) {
            Text(text, modifier ?: GlanceModifier, style ?: TextDefaults.defaultTextStyle, if (defaults and 8 != 0) Int.MAX_VALUE else maxLines)
        }

    /** Compose foundation's Image of a bitmap in its compiled form (content scale Fit). */
    @JvmStatic
    fun e(
        bitmap: androidx.compose.ui.graphics.ImageBitmap, contentDescription: String?, modifier: androidx.compose.ui.Modifier,
        alignment: androidx.compose.ui.Alignment?, composer: Composer, changed: Int, defaults: Int
    ) = lowered(composer) {
        androidx.compose.foundation.Image(bitmap, contentDescription, modifier, alignment ?: androidx.compose.ui.Alignment.Center)
    }

    /** Compose foundation's Image of a painter in its compiled form. */
    @JvmStatic
    fun d(
        painter: androidx.compose.ui.graphics.painter.Painter, contentDescription: String?, modifier: androidx.compose.ui.Modifier,
        alignment: androidx.compose.ui.Alignment?, contentScale: androidx.compose.ui.layout.ContentScale?, alpha: Float,
        colorFilter: androidx.compose.ui.graphics.ColorFilter?, composer: Composer, changed: Int, defaults: Int
    ) = lowered(composer) {
        androidx.compose.foundation.Image(
            painter, contentDescription, modifier, alignment ?: androidx.compose.ui.Alignment.Center,
            contentScale ?: androidx.compose.ui.layout.ContentScale.Fit, if (defaults and 32 != 0) 1f else alpha, colorFilter,
        )
    }
}
