package a

import androidx.compose.runtime.Composer
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.ContentScale
import c6.lowered

/** Glance's Image in its compiled form (bit 3 of [defaults]: fit the image to its bounds). */
object a_2 {
    @JvmStatic
    fun i(provider: ImageProvider, contentDescription: String?, modifier: GlanceModifier, contentScale: Int, composer: Composer, changed: Int, defaults: Int) =
        lowered(composer) { Image(provider, contentDescription, modifier, ContentScale.Fit) }
}
