/*
 * Thin wrappers over Glance calls: a base modifier, chaining, a background, a resource image and
 * button colours.
 */
package z2

import androidx.compose.runtime.Composer
import androidx.glance.ButtonColors
import androidx.glance.ButtonDefaults
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.background
import androidx.glance.unit.ColorProvider
import c6.lowered

// Glance modifiers, images and button colours under their shrunk names

object p_2 {
    @JvmField val b: GlanceModifier = GlanceModifier
}

/**
 * then applies the receiver first and other after it.
 */
fun GlanceModifier.c(other: GlanceModifier): GlanceModifier = then(other)

fun c_2(color: ColorProvider): GlanceModifier = GlanceModifier.background(color)

fun a_2(resId: Int): ImageProvider = ImageProvider(resId)

/**
 * The colours are built inside lowered with the given composer.
 */
fun d_2(background: ColorProvider, content: ColorProvider, composer: Composer): ButtonColors =
    lowered(composer) { ButtonDefaults.buttonColors(background, content) }
