/*
 * Passes HomeScreenConstants.message to onShowing, then drives onVisible through true and back to
 * false.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.grass.UiAction
import model.HomeScreenConstants

class DelayedFlagCoroutine2(
    val onShowing: (UiAction) -> Unit,
    val onVisible: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        onShowing(HomeScreenConstants.message)
        // Keep the flag raised for one second
        onVisible(true)
        // If the coroutine is cancelled during this wait, onVisible(false) never runs and the flag
        // stays true.
        delay(1000)
        onVisible(false)
    }
}
