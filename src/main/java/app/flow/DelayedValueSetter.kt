/*
 * Sets the Dp state at once, then waits 300 ms only if animate is true, and then calls onFinished.
 */
package app.flow

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.delay

suspend fun DelayedValueSetter(targetDp: Float, animate: Boolean, onFinished: () -> Unit, valueState: MutableState<Dp>)
{
    valueState.value = Dp(value = targetDp)
    if (animate)
    {
        delay(timeMillis = 300L)
    }
    onFinished()
}
