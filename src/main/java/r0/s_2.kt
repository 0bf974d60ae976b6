/*
 * Forwards Material 3 Icon calls, one overload for a painter and one for an image vector, passing
 * the content description, modifier and tint straight through. changed and defaults go unread, so
 * the tint is always used as given.
 */
package r0

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import c6.lowered

/** Material 3's Icon (from a painter) in its compiled form. */
object s_2 {
    @JvmStatic
    fun a(painter: Painter, contentDescription: String?, modifier: Modifier, tint: Color, composer: Composer, changed: Int, defaults: Int) =
        lowered(composer) { Icon(painter, contentDescription, modifier, tint) }

    /** The same from an image vector. */
    @JvmStatic
    fun b(imageVector: ImageVector, contentDescription: String?, modifier: Modifier, tint: Color, composer: Composer, changed: Int, defaults: Int) =
        lowered(composer) { Icon(imageVector, contentDescription, modifier, tint) }
}
