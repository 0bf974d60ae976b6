package app.manage

import app.callbacks.ActionHandler3
import app.callbacks.VoidCallback
import app.grass.SnoozePresets

/**
 * Click callback that sends a fixed [SnoozePresets] action to [action].
 *
 * Kind map:
 *   0 → multi-select action
 *   1, 2 → dismiss action
 *   other → secondary action
 */
class SelectClickAction(
    private val action: ActionHandler3,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Every kind passes null as the second and third arguments; kinds 1 and 2 send the
            // same action.
            0 -> action.invoke(SnoozePresets.multiSelectAction, null, null)
            1 -> action.invoke(SnoozePresets.dismissAction, null, null)
            2 -> action.invoke(SnoozePresets.dismissAction, null, null)
            else -> action.invoke(SnoozePresets.secondaryAction, null, null)
        }
    }
}
