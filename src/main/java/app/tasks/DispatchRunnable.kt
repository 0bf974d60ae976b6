/*
 * Runs one of two image-capture follow-ups chosen by kind, and both of them cast target to
 * CaptureCallbacks. Kind 9 requires a save target and then logs the message of the
 * ImageCaptureException payload. Kind 10 reads the save target's callback, rotation and file, then
 * launches a BitmapRotateJob in a coroutine scope built on the IO dispatcher. Any other kind does
 * nothing.
 */
package app.tasks

import androidx.camera.core.ImageCaptureException as ImageCaptureFailure

import app.capture.CaptureCallbacks

import app.coroutines.CoroutineBuilders
import app.coroutines.DispatcherHolder

import app.dispatchers.IoDispatcher

import android.util.Log

import java.io.File

import app.callbacks.OneArgAction
import app.flow.BitmapRotateJob
import androidx.camera.core.ImageCapture.OutputFileResults as AlgorithmProvider
import app.ui.lambdas.SaveTarget

/**
 * Runnable that performs one of several tasks on [target] and [payload], selected by [kind].
 */
class DispatchRunnable(val kind: Int, val target: Any?, val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            9 -> {
                val callbacks = target as CaptureCallbacks
                if (callbacks.saveTarget == null) {
                    // A missing save target fails here with IllegalStateException before the
                    // payload is read.
                    throw IllegalStateException("One and only one callback is allowed.")
                }
                val exception = payload as ImageCaptureFailure
                Log.d("", "onImageSaved: " + exception.message)
            }

            10 -> {
                // The !! throws NullPointerException when no save target is set, unlike kind 9's
                // IllegalStateException.
                val callbacks: SaveTarget = (target as CaptureCallbacks).saveTarget!!
                payload as AlgorithmProvider
                val defaultDispatcher = DispatcherHolder.DEFAULT
                val context = CoroutineBuilders.scopeOf(IoDispatcher.INSTANCE)
                val callback = callbacks.callback as OneArgAction
                val rotation = callbacks.rotation
                val file = callbacks.file as File
                val operation = BitmapRotateJob(
                    file,
                    callback,
                    rotation,
                    null,
                )
                // The job runs asynchronously, so run returns before the bitmap work finishes.
                CoroutineBuilders.launch(context, null, null, operation, 3)
            }

        }
    }
}
