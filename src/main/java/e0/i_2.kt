/*
 * Exposes eight of Compose's Arrangement constants as fields: two horizontal, two vertical, and
 * four that work on either axis.
 */
package e0

import androidx.compose.foundation.layout.Arrangement

/** Compose's Arrangement constants under their shrunk name. */
object i_2 {
    /**
     * JvmField makes each a plain static field that Java reads without a getter.
     */
    @JvmField val a: Arrangement.Horizontal = Arrangement.Start
    @JvmField val b: Arrangement.Horizontal = Arrangement.End
    @JvmField val c: Arrangement.Vertical = Arrangement.Top
    @JvmField val d: Arrangement.Vertical = Arrangement.Bottom
    @JvmField val e: Arrangement.HorizontalOrVertical = Arrangement.Center
    @JvmField val f: Arrangement.HorizontalOrVertical = Arrangement.SpaceEvenly
    @JvmField val g: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween
    @JvmField val h: Arrangement.HorizontalOrVertical = Arrangement.SpaceAround
}
