package app.flow

import androidx.compose.runtime.MutableState
import app.grass.SnoozePresets
import app.grass.UiAction
import androidx.compose.ui.unit.Dp as ChipValue

/**
 * Passes the held state to [onResult]:
 *  - kind 0: the held set as a list
 *  - kind 1: the held action
 *  - any other kind: a copy of the held ChipValue, with `false`
 */
internal class ValueDispatcher(
    private val kind: Int,
    private val onResult: (Any?, Any?, Any?) -> Unit,
    private val stateHolder: MutableState<Any?>
) : () -> Unit {
    /**
     * Each cast throws ClassCastException if the held value is not of the type its kind expects.
     */
    override fun invoke() {
        when (kind) {
            0 -> onResult(SnoozePresets.actionSubmitSelection, (stateHolder.value as Set<*>).toList(), null)
            1 -> onResult(stateHolder.value as UiAction, null, null)
            else -> {
                // A new ChipValue is built from the held value, so the receiver does not get the
                // instance stored in state.
                onResult(
                SnoozePresets.categorySizeChange,
                ChipValue(
                    (stateHolder.value as ChipValue).value
                ),
                false
            )
            }
        }
    }
}
