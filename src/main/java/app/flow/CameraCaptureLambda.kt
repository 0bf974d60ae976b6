/*
 * Click handler that takes the capture object held in photoState and runs CaptureToFileCoroutine
 * on the IO dispatcher to write it to cameraTemp.webp in the widget images directory. The outcome
 * goes to a listener built from onCaptured, onFailed and resultState, and the activity's main
 * executor is passed along too.
 */
package app.flow

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.applist.MultiActionLambda as ObjectListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.remote.WidgetHelper
import java.io.File
import java.util.concurrent.Executor

class CameraCaptureLambda(
    val activity: Activity,
    val quality: Float,
    val photoState: MutableState<Any?>,
    val onCaptured: (Any?) -> Unit,
    val onFailed: (Any?) -> Unit,
    val resultState: MutableState<Any?>
) : () -> Unit {
    override fun invoke() {
        // Throws unless photoState has been set before the click.
        val capture = photoState.value!!
        val listener = ObjectListener(onCaptured, onFailed, resultState, 17)

        val executor: Executor = ContextCompat.getMainExecutor(activity)
        val file = File(WidgetHelper.getImagesDir(activity), "cameraTemp.webp")
        // Quality is truncated toward zero, so 85.9 becomes 85.
        val task = CaptureToFileCoroutine(capture, file, executor, listener, quality.toInt())

        CoroutineScope(Dispatchers.IO).launch(block = task)
    }
}
