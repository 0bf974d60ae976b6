/*
 * Draws a painter as an Image inside the composition that the lowered helper opens on the given
 * composer.
 */
package app.images

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import c6.lowered

/** Compose foundation's Image (from a painter) in its compiled form. */
object Images {
    fun image(
        painter: Painter, contentDescription: String?, modifier: Modifier, alignment: Alignment?, contentScale: ContentScale?,
        alpha: Float, colorFilter: ColorFilter?, composer: Composer, changed: Int, defaults: Int
    ) = lowered(composer) {
        // A null alignment falls back to Center and a null scale falls back to Fit. When bit 32 of
        // defaults is set, alpha is taken as fully opaque 1f.
        Image(
            painter, contentDescription, modifier, alignment ?: Alignment.Center, contentScale ?: ContentScale.Fit,
            if (defaults and 32 != 0) 1f else alpha, colorFilter
        )
    }
}
