/*
 * Loads a captured photo from its file, rotates it a quarter turn, scales it to a given width and
 * passes it to a callback, then overwrites the same file with the result on a background
 * dispatcher. If the file never decodes, the callback gets null. BitmapRotateJob runs the same
 * work as a suspend lambda.
 */
package app.flow

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import app.callbacks.Callbacks.OneArgAction
import app.coroutines.DispatcherHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import android.os.Build

suspend fun bitmapRotateJob(path: File, onBitmapReady: OneArgAction<Bitmap?>, targetWidth: Int) {
    var robotBitmap = BitmapFactory.decodeFile(path.toString())
    var counter = 0
    // the file may not be readable yet, so keep retrying for a while
    while (robotBitmap == null && counter <= 15) {
        delay(300L)
        robotBitmap = BitmapFactory.decodeFile(path.toString())
        counter++
    }
    if (robotBitmap == null) {
        onBitmapReady.invoke(null)
    } else {

        val width: Int = robotBitmap.width
        val height: Int = robotBitmap.height
        val matrix = Matrix()
        matrix.setRotate(90f, 0f, 0f)
        // Rotating 90 degrees makes createBitmap swap the sides, so 4000x3000 becomes 3000x4000.
        val myRobotBitmap = Bitmap.createBitmap(
            robotBitmap, 0, 0, width, height,
            matrix, false
        )
        // This is long side over short side, so it is at least 1. For 3000x4000 it is 1.333, and
        // targetWidth 600 gives a 600x800 portrait result.
        val aspectRatio =
            ((if (myRobotBitmap.height > myRobotBitmap.width) myRobotBitmap.height else myRobotBitmap.width).toFloat()) /
                    (if (myRobotBitmap.height > myRobotBitmap.width) myRobotBitmap.width else myRobotBitmap.height)
        val scaledBitmap = Bitmap.createScaledBitmap(myRobotBitmap, targetWidth, (targetWidth * aspectRatio).toInt(), false)
        onBitmapReady.invoke(scaledBitmap)
        // The callback already has the bitmap, and this write runs in a new scope that can outlive
        // the caller.
        CoroutineScope(DispatcherHolder.background).launch {
            storeBitmap(scaledBitmap, path)
        }
    }
}

/** Writes the rotated, scaled photo back over the captured file, in the format the check reads. */
fun storeBitmap(bitmap: Bitmap, path: File) {
    FileOutputStream(path).use { out ->
        bitmap.compress(if (Build.VERSION.SDK_INT >= 30) Bitmap.CompressFormat.WEBP_LOSSY else Bitmap.CompressFormat.WEBP, 100, out)
    }
}

/** bitmapRotateJob as the suspend lambda that the capture callback launches. */
class BitmapRotateJob(
    private val path: File,
    private val onBitmapReady: OneArgAction<Bitmap?>,
    private val targetWidth: Int,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = bitmapRotateJob(path, onBitmapReady, targetWidth)
}
