/*
 * Consumes a one-shot pending signal from the shared event holder. If the signal is set, the
 * dismiss flag is raised and the holder gets a fresh LiveData holding false.
 */
package app.flow

import app.grass.WidgetState as SharedEvents
import androidx.compose.runtime.MutableState
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import app.grass.UnlockState

class FlagResetCoroutine(
    val flagState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The !! throws a NullPointerException if pending holds no value yet.
        if (SharedEvents.pending.value!!) {
            UnlockState.setDismissRequested(flagState, true)
            SharedEvents.pending = MutableLiveData(false)
        }
    }
}
