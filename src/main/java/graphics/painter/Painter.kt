/*
 * Base class for drawable content. Subclasses supply onDraw, an intrinsic size and a way to apply
 * alpha and a color filter. draw keeps the last alpha, color filter and layout direction in
 * fields, so the subclass setters run only when a value changes. It then insets the scope's
 * transform to the requested size around onDraw and undoes the inset afterward.
 */
package graphics.painter

import app.adapter.MultiAdapter
import cache.ReceiverCache
import drawing.DrawScope
import geometry.Size
import graphics.ColorFilter
import unit.LayoutDirection

abstract class Painter {
    @JvmField
    var receiverCache: ReceiverCache? = null

    @JvmField
    var alpha: kotlin.Float = 1.0f

    @JvmField
    var colorFilter: ColorFilter? = null

    @JvmField
    var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    abstract fun DrawScope.onDraw()

    abstract fun setAlpha(alpha: kotlin.Float)

    abstract fun setColorFilter(colorFilter: ColorFilter?)

    abstract fun getIntrinsicSize(): Size

    fun DrawScope.draw(size: Size, alpha: kotlin.Float, colorFilter: ColorFilter?) {
        // Comparing against the stored value means repeated draws with the same alpha do not call
        // setAlpha again.
        if (this@Painter.alpha != alpha) {
            setAlpha(alpha)
            this@Painter.alpha = alpha
        }

        if (this@Painter.colorFilter != colorFilter) {
            setColorFilter(colorFilter)
            this@Painter.colorFilter = colorFilter
        }

        val layoutDirection = this.layoutDirection
        if (this@Painter.layoutDirection != layoutDirection) {
            this@Painter.layoutDirection = layoutDirection
        }

        // Shrink the drawing area to the requested size while onDraw runs
        val right = this.size.width - size.width
        val bottom = this.size.height - size.height
        (drawContext.transform as MultiAdapter).inset(0.0f, 0.0f, right, bottom)
        // The finally block reverses the inset even if onDraw throws. A zero alpha or an empty
        // size skips onDraw but still applies and undoes the inset.
        try {
            if (alpha > 0.0f && size.width > 0.0f && size.height > 0.0f) {
                onDraw()
            }
        } finally {
            (drawContext.transform as MultiAdapter).inset(-0.0f, -0.0f, -right, -bottom)
        }
    }
}
