/*
 * Exposes Compose size modifiers as static calls that turn plain Float or Int numbers into dp. The
 * fields hold ready-made fill chains.
 */
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Compose's size modifiers under their shrunk name (the value comes before the modifier). */
object c_2 {
    /**
     * These fields start from the empty Modifier, whereas b and c append the same fills to a
     * caller's chain.
     */
    @JvmField val a: Modifier = Modifier.fillMaxWidth()
    @JvmField val b: Modifier = Modifier.fillMaxHeight()
    @JvmField val c: Modifier = Modifier.fillMaxSize()
    @JvmStatic fun b(modifier: Modifier): Modifier = modifier.fillMaxSize()
    @JvmStatic fun c(modifier: Modifier): Modifier = modifier.fillMaxWidth()
    @JvmStatic fun d(height: Float, modifier: Modifier): Modifier = modifier.height(height.dp)
    @JvmStatic fun i(size: Float, modifier: Modifier): Modifier = modifier.size(size.dp)
    @JvmStatic fun m(width: Float, modifier: Modifier): Modifier = modifier.width(width.dp)
    /**
     * Here the modifier comes first, so j(m, 40f, 20f) gives a size of 40 by 20 dp.
     */
    @JvmStatic fun j(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(width.dp, height.dp)
    /**
     * The Int overloads convert like the Float ones, so d(12, m) and d(12f, m) give the same 12.dp
     * height.
     */
    @JvmStatic fun d(height: Int, modifier: Modifier): Modifier = modifier.height(height.dp)
    @JvmStatic fun i(size: Int, modifier: Modifier): Modifier = modifier.size(size.dp)
    @JvmStatic fun m(width: Int, modifier: Modifier): Modifier = modifier.width(width.dp)
    /** requiredWidth */
    @JvmStatic fun h(width: Float, modifier: Modifier): Modifier = modifier.requiredWidth(width.dp)
}
