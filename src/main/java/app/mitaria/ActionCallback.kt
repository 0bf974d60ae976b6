package app.mitaria

import androidx.compose.runtime.MutableState
import app.grass.SnoozePresets

/** Passes the current selection to [onConfirm]; variants 1 and 3 reset it to the default action first. */
class ActionCallback(
    private val variant: Int,
    private val onConfirm: (Any?) -> Unit,
    private val selection: MutableState<Any?>,
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            1, 3 -> {
                // This overwrites the user's choice, so onConfirm always receives the default
                // action and the previous selection is lost.
                selection.value = SnoozePresets.defaultAction
                onConfirm(selection.value)
            }
            else -> onConfirm(selection.value)
        }
    }
}
