/*
 * For mode 0, resets visibleState to the initial constant, calls onFinished and sets loadingState
 * to true, in that order, on the calling thread. Any other mode starts PreloadDataTask on the IO
 * dispatcher with the same three values.
 */
package app.flow

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.HomeScreenConstants

class ResetAndLaunchLambda(
    val onFinished: () -> Unit,
    val visibleState: MutableState<Any?>,
    val loadingState: MutableState<Boolean>,
    val mode: Int
) : () -> Unit {
    override fun invoke() {
        if (mode == 0) {
            visibleState.value = HomeScreenConstants.initial
            onFinished()
            loadingState.value = true
        } else {
            CoroutineScope(Dispatchers.IO).launch(block = PreloadDataTask(onFinished, visibleState, loadingState))
        }
    }
}
