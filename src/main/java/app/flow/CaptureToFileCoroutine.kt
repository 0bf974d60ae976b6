package app.flow

import androidx.camera.core.ImageCapture
import app.capture.CaptureCallbacks
import app.ui.lambdas.SaveTarget
import camera.DeviceCamera
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.util.concurrent.Executor

/**
 * Takes a photo into [file]; once it is saved, the capture callback rotates and scales it to
 * [targetWidth] and hands the bitmap to [listener].
 */
class CaptureToFileCoroutine(
    private val capture: Any,
    private val file: File,
    private val executor: Executor,
    private val listener: (Any?) -> Any?,
    private val targetWidth: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DeviceCamera.takePicture(capture as ImageCapture, file, executor, CaptureCallbacks(SaveTarget(listener, targetWidth, file)))
    }
}
