package app.manage

import androidx.compose.runtime.MutableState
import app.grass.UiAction
import app.grass.UiActions
import app.lock.AppData

/**
 * With [classId] 0 resets [state] and forwards the action; otherwise forwards anything
 * but a dismiss and then hides the dialog held by [state].
 */
class ResetActionHandler(
    private val action: (UiAction, AppData?, List<*>?) -> Unit,
    private val state: MutableState<Any?>,
    private val classId: Int
) : (UiAction) -> Unit {

    override fun invoke(itemAction: UiAction) {
        when (classId) {
            0 -> {
                // The state is reset before the action is forwarded.
                state.value = emptyList<Any?>()
                action(itemAction, null, null)
            }
            else -> {
                // Dismiss only hides the dialog. Every other action is forwarded first, so it runs
                // while the dialog state is still set.
                if (itemAction == UiActions.Dismiss) {
                    state.value = false
                } else {
                    action(itemAction, null, null)
                    state.value = false
                }
            }
        }
    }
}
