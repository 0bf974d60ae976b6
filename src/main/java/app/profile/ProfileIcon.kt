/*
 * Renders a drawable into a bitmap and writes it as a PNG into the widget helper's data directory.
 */
package app.profile

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import app.remote.WidgetHelper
import provider.ContextProvider
import java.io.File

/** Stores the signed-in account's picture where ProfilePictureLoader reads it back. */
fun setProfileIcon(drawable: Drawable) {
    // Drawables without an intrinsic size report -1, so -1 by -1 becomes 1 by 1 and createBitmap
    // does not throw.
    val width = drawable.intrinsicWidth.coerceAtLeast(1)
    val height = drawable.intrinsicHeight.coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    drawable.setBounds(0, 0, width, height)
    drawable.draw(Canvas(bitmap))
    File(WidgetHelper.getDataDirectory(ContextProvider.appContext), "/profilePictureFile.png").outputStream().use {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
    }
}
