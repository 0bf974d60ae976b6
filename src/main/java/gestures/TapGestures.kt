package gestures

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import input.PointerCallbacks

/** Compose foundation's detectTapGestures, with a cell's tap and long press from [callbacks]. */
object TapGestures {
    suspend fun detectTaps(scope: PointerInputScope, onDoubleTap: ((Offset) -> Unit)?, callbacks: PointerCallbacks) =
        scope.detectTapGestures(onDoubleTap = onDoubleTap, onLongPress = { callbacks.onLongPress() }, onTap = { callbacks.onTap() })
}
