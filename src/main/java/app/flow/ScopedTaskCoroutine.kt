/*
 * A pointer-input coroutine body that starts tap detection on the given scope. It hands over a
 * PointerCallbacks built from the selection holder, the completion callback, the counter and the
 * fixed value 19.
 */
package app.flow

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.pointer.PointerInputScope
import gestures.TapGestures
import input.PointerCallbacks

class ScopedTaskCoroutine(
    val repository: SelectionHolder,
    val onComplete: () -> Unit,
    val counter: MutableIntState,
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        TapGestures.detectTaps(scope, null, PointerCallbacks(repository, onComplete, counter, 19))
    }
}
