package app.flow

import app.grass.UiAction as SetAction
import app.grass.SnoozePresets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Sends the set action and shows the loading indicator for one second.
 */
class LoadingIndicatorCoroutine(
    private val onStart: (SetAction) -> Unit,
    private val onLoadingChanged: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val first = SnoozePresets.SET
        // The action is sent before the indicator turns on.
        onStart(first)
        onLoadingChanged(true)
        delay(1_000)
        // If the job is cancelled during the delay, this line does not run and the indicator stays
        // on.
        onLoadingChanged(false)
    }
}
