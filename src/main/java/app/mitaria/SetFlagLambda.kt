/*
 * Runs action and updates state in an order chosen by kind. Kind 0 sets true before the action.
 * Kind 2 and any other kind run the action first, then store SnoozePresets.dismissedSelection or
 * false. Kind 1 hands action and state to a DelayedHideCoroutine started through O7.G_2.z and
 * changes nothing itself.
 */
package app.mitaria

import app.flow.DelayedHideCoroutine
import app.grass.SnoozePresets
import androidx.compose.runtime.MutableState

class SetFlagLambda(
    private val action: () -> Any?,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                state.value = true
                action.invoke()
            }
            1 -> {
                O7.G_2.z(
                    O7.G_2.c(T7.p_2.a),
                    null,
                    null,
                    DelayedHideCoroutine(action, state, null),
                    3,
                )
            }
            2 -> {
                action.invoke()
                state.value = SnoozePresets.dismissedSelection
            }
            else -> {
                action.invoke()
                state.value = false
            }
        }
        return Unit
    }
}
