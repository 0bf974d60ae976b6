package app.screen

import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.overlay.ViewActionLambda

/** The camera's live picture; [onReady] gets the capture use case once the camera is bound. */
@Composable
fun CameraPreview(modifier: Modifier, onReady: (ImageCapture) -> Unit) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    // Without a CameraX backend (this host's build merges no library manifest) the provider fails
    // at once; the preview then binds no camera and the capture goes to the device stand-in.
    val provider = remember {
        try {
            ProcessCameraProvider.getInstance(context)
        } catch (e: IllegalStateException) {
            CallbackToFutureAdapter.getFuture<ProcessCameraProvider> { it.setException(e) }
        }
    }
    val result = remember { mutableStateOf<Any?>(null) }
    val onBound: (Any?) -> Any? = { capture -> onReady(capture as ImageCapture) }
    AndroidView(
        factory = { ctx -> ViewActionLambda(provider, ContextCompat.getMainExecutor(ctx), owner, onBound, result, 4).invoke(ctx) as View },
        modifier = modifier,
    )
}
