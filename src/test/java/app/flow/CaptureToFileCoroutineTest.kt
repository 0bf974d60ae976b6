package app.flow

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.camera.core.ImageCapture
import androidx.test.core.app.ApplicationProvider
import app.remote.WidgetHelper
import camera.DeviceCamera
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CaptureToFileCoroutineTest {
    // A landscape picture (40x30) from the camera is turned upright (30x40), scaled to the preview
    // width and both handed to the screen and written back to cameraTemp.webp for the check.
    @Test
    fun capturedPictureIsTurnedUprightScaledAndStored() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val picture = File(context.cacheDir, "grass.png")
        val source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        source.eraseColor(Color.rgb(40, 160, 40))
        picture.outputStream().use { source.compress(Bitmap.CompressFormat.PNG, 100, it) }
        DeviceCamera.picture = picture

        val target = File(WidgetHelper.getImagesDir(context).apply { mkdirs() }, "cameraTemp.webp")
        val photos = ArrayBlockingQueue<Bitmap>(1)
        val capture = CaptureToFileCoroutine(ImageCapture.Builder().build(), target, Runnable::run, { photos.put(it as Bitmap); Unit }, 60)
        runBlocking { capture(this) }

        var photo: Bitmap? = null
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            photo = photos.poll(50, TimeUnit.MILLISECONDS)
            if (photo != null) break
        }
        assertEquals(60, photo!!.width)
        assertEquals(80, photo.height)
        // The upright copy is written in the background after the screen has its photo.
        var stored: Bitmap? = null
        for (i in 0 until 50) {
            stored = runCatching { BitmapFactory.decodeFile(target.toString()) }.getOrNull()
            if (stored != null && stored.width == 60) break
            Thread.sleep(100)
        }
        assertTrue(stored != null && stored.width == 60 && stored.height == 80)
    }
}
