// Stand-in for the device camera. CameraX (served) drives a real camera where the device has one;
// this host has none, so a capture on a use case that no camera is bound to is served here: the
// stand-in "takes" the picture file that the run chose (DeviceCamera.picture, or the system
// property camera.picture) by copying it into the capture's output file, then reports it saved.
package camera

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import java.io.File
import java.util.concurrent.Executor

object DeviceCamera {
    /** The picture the camera sees next; a run or test chooses it. */
    var picture: File? = System.getProperty("camera.picture")?.let { File(it) }

    fun takePicture(capture: ImageCapture, output: File, executor: Executor, callback: ImageCapture.OnImageSavedCallback) {
        if (capture.resolutionInfo != null) {
            // A camera is bound to the use case: CameraX takes the picture.
            capture.takePicture(ImageCapture.OutputFileOptions.Builder(output).build(), executor, callback)
            return
        }
        val source = picture
        executor.execute {
            if (source == null || !source.isFile) {
                callback.onError(ImageCaptureException(ImageCapture.ERROR_CAMERA_CLOSED, "No camera: no picture chosen", null))
            } else {
                source.copyTo(output, overwrite = true)
                callback.onImageSaved(ImageCapture.OutputFileResults(android.net.Uri.fromFile(output)))
            }
        }
    }
}
