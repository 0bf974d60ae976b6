package app.flow

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** delayedHide as the coroutine body that SetFlagLambda launches: hides [state], then runs [action]. */
class DelayedHideCoroutine(
    private val action: () -> Any?,
    private val state: MutableState<*>,
    private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        delayedHide({ action() }, state as MutableState<Boolean>)
    }
}
