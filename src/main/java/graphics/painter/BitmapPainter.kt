/*
 * Draws a rectangular region of a bitmap stretched to the draw scope's size, using its own alpha,
 * color filter and filter quality. Painter.draw passes alpha and color-filter changes through
 * setAlpha and setColorFilter, which only store them for onDraw to use. Equality and hashing cover
 * the image, the source rectangle and the filter quality, but not alpha or the color filter.
 */
package graphics.painter

import drawing.DrawScope
import geometry.Size
import graphics.ColorDefaults
import graphics.ColorFilter
import graphics.ImageBitmap
import helpers.intSizeOf
import helpers.toSize
import unit.IntOffset
import unit.IntSize
import kotlin.math.roundToInt

class BitmapPainter(
    val image: ImageBitmap,
    val srcOffset: IntOffset,
    val srcSize: IntSize
) : Painter() {
    var imageColorFilter: ColorFilter? = null

    // 1 stands for "Low", see toString()
    var filterQuality: Int = 1

    /**
     * Negative offsets or sizes, or a size larger than the bitmap, throw IllegalArgumentException
     * when the painter is built.
     */
    init {
        // The source rectangle has to lie inside the bitmap
        require(
            srcOffset.x >= 0 && srcOffset.y >= 0 &&
                srcSize.width >= 0 && srcSize.height >= 0 &&
                srcSize.width <= image.bitmap.width && srcSize.height <= image.bitmap.height
        )
    }

    val size: IntSize = srcSize

    var imageAlpha: kotlin.Float = 1.0f

    override fun setAlpha(alpha: kotlin.Float) {
        imageAlpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        imageColorFilter = colorFilter
    }

    /**
     * The intrinsic size is reported as the source rectangle's size.
     */
    override fun getIntrinsicSize(): Size = size.toSize()

    override fun DrawScope.onDraw() {
        // The destination is the scope size rounded to whole pixels, so 99.6 x 50.4 becomes 100 x
        // 50, and the source region is scaled to fill it.
        val dstSize = intSizeOf(this.size.width.roundToInt(), this.size.height.roundToInt())
        drawImage(
            image,
            srcOffset,
            srcSize,
            dstSize = dstSize,
            alpha = imageAlpha,
            colorFilter = imageColorFilter,
            filterQuality = filterQuality
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BitmapPainter) {
            return false
        }
        if (image != other.image) {
            return false
        }
        if (srcOffset != other.srcOffset) {
            return false
        }
        if (srcSize != other.srcSize) {
            return false
        }
        // Alpha and the color filter are not compared, so painters that differ only in those
        // values are equal.
        if (!ColorDefaults.filterQualityEquals(filterQuality, other.filterQuality)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    override fun toString(): String {
        // Codes 0 to 3 map to quality names, and any other value prints "Unknown".
        val quality = when {
            ColorDefaults.filterQualityEquals(filterQuality, 0) -> "None"
            ColorDefaults.filterQualityEquals(filterQuality, 1) -> "Low"
            ColorDefaults.filterQualityEquals(filterQuality, 2) -> "Medium"
            ColorDefaults.filterQualityEquals(filterQuality, 3) -> "High"
            else -> "Unknown"
        }
        return "BitmapPainter(image=$image, srcOffset=$srcOffset, srcSize=$srcSize, filterQuality=$quality)"
    }
}
