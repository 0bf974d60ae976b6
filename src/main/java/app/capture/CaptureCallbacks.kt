package app.capture

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import app.tasks.DispatchRunnable
import app.ui.lambdas.SaveTarget

/** The photo capture's saved-file callback: DispatchRunnable kind 10 on success, kind 9 on error. */
class CaptureCallbacks(val saveTarget: SaveTarget?) : ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        DispatchRunnable(10, this, outputFileResults).run()
    }

    override fun onError(exception: ImageCaptureException) {
        DispatchRunnable(9, this, exception).run()
    }
}
