/*
 * Holds Compose's Top, Center and SpaceEvenly arrangements as plain properties.
 */
package layouts

import androidx.compose.foundation.layout.Arrangement

/** Compose foundation's arrangements. */
object Arrangements {
    val top = Arrangement.Top
    val center = Arrangement.Center
    val spaceEvenly = Arrangement.SpaceEvenly
}
