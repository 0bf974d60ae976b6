package graphics

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap

/** A drawable drawn into a bitmap of its own size (androidx.core). */
object Drawables {
    fun toBitmap(drawable: Drawable): Bitmap = drawable.toBitmap()
}
