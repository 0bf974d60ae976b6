/*
 * Exposes nine two-dimensional box alignments and six single-axis ones as static fields, so
 * compiled callers read them directly.
 */
package F0

import androidx.compose.ui.Alignment

// Compose's Alignment constants under their shrunk names
object b_2 {
    @JvmField val a = Alignment.TopStart
    @JvmField val b = Alignment.TopCenter
    @JvmField val c = Alignment.TopEnd
    @JvmField val d = Alignment.CenterStart
    @JvmField val e = Alignment.Center
    @JvmField val f = Alignment.CenterEnd
    @JvmField val X = Alignment.BottomStart
    @JvmField val Y = Alignment.BottomCenter
    @JvmField val Z = Alignment.BottomEnd
    /**
     * These three place children vertically in a row, and the next three place them horizontally
     * in a column.
     */
    @JvmField val l0 = Alignment.Top
    @JvmField val m0 = Alignment.CenterVertically
    @JvmField val n0 = Alignment.Bottom
    @JvmField val o0 = Alignment.Start
    @JvmField val p0 = Alignment.CenterHorizontally
    @JvmField val q0 = Alignment.End
}
