/*
 * Turns a click into one call of the shared action handler, passing the submit action with the
 * counter, title and body values read from their Compose states at the moment of the call.
 */
package app.flow

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.grass.SnoozePresets
import app.grass.UiAction

/**
 * Implementing () -> Unit lets an instance be passed directly wherever a Compose onClick lambda is
 * expected.
 */
class ActionDispatcher(
    private val actionHandler: (UiAction, Int, String, String) -> Unit,
    private val counter: MutableIntState,
    private val titleState: MutableState<String>,
    private val bodyState: MutableState<String>,
    private val action: Int,
) : () -> Unit {
    /**
     * Because every branch makes the same call, action values 0, 1, 2 or any other Int give
     * identical behaviour.
     */
    override fun invoke() {
        // Every variant dispatches the same submit action
        when (action) {
            0 -> {
                actionHandler(
                    SnoozePresets.submitAction,
                    counter.intValue,
                    titleState.value,
                    bodyState.value
                )
            }
            1 -> {
                actionHandler(
                    SnoozePresets.submitAction,
                    counter.intValue,
                    titleState.value,
                    bodyState.value
                )
            }
            2 -> {
                actionHandler(
                    SnoozePresets.submitAction,
                    counter.intValue,
                    titleState.value,
                    bodyState.value
                )
            }
            else -> {
                actionHandler(
                    SnoozePresets.submitAction,
                    counter.intValue,
                    titleState.value,
                    bodyState.value
                )
            }
        }
    }
}
