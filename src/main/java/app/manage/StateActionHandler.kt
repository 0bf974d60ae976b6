/*
 * Wraps an action callback for one app: each call resets the shared state to an empty list, then
 * forwards the action and app with a null list.
 */
package app.manage

import androidx.compose.runtime.MutableState
import app.grass.UiAction
import app.lock.AppData

/** Resets [callback] and forwards an action on a single app. */
class StateActionHandler(
    private val onAction: (UiAction, AppData?, List<*>?) -> Unit,
    private val callback: MutableState<Any?>,
    private val classId: Int
) : (UiAction, AppData) -> Unit {

    override fun invoke(action: UiAction, appD: AppData) {
        // Both branches are identical, and the reset happens before the forward, so the callee
        // already sees the empty list.
        when (classId) {
            0 -> {
                callback.value = emptyList<Any?>()
                onAction(action, appD, null)
            }
            else -> {
                callback.value = emptyList<Any?>()
                onAction(action, appD, null)
            }
        }
    }
}
