/*
 * Picks LoadingIndicatorCoroutine when mode is 0 and DelayedFlagCoroutine2 for any other mode,
 * passing both callbacks through.
 */
package app.flow

import app.grass.UiAction as SetAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Starts the coroutine selected by [mode] on the main dispatcher.
 */
class LaunchCoroutineAction(
    private val onFirst: (SetAction) -> Unit,
    private val onSecond: (Boolean) -> Unit,
    private val mode: Int
) : () -> Unit {
    /**
     * Each call builds a new scope on the main dispatcher and returns at once without waiting for
     * the launched coroutine.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                CoroutineScope(Dispatchers.Main).launch(block = LoadingIndicatorCoroutine(onFirst, onSecond))
            }
            else -> {
                CoroutineScope(Dispatchers.Main).launch(block = DelayedFlagCoroutine2(onFirst, onSecond))
            }
        }
    }
}
