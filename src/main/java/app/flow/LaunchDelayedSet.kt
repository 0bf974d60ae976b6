/*
 * Packs DelayedValueSetter's arguments into a no-argument callable. Each invoke launches a new
 * coroutine on the main dispatcher, so the state write and onFinished run on the main thread, and
 * invoke returns without waiting for them.
 */
package app.flow

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LaunchDelayedSet(
    val targetDp: Float,
    val animate: Boolean,
    val onFinished: () -> Unit,
    val valueState: MutableState<Dp>) : () -> Unit
{
    override fun invoke()
    {
        CoroutineScope(Dispatchers.Main).launch {
            DelayedValueSetter(
                targetDp = targetDp,
                animate = animate,
                onFinished = onFinished,
                valueState = valueState
            )
        }
    }
}
