/*
 * Adapts a two-argument item callback into a no-argument function that is bound to one app record
 * and one action kind.
 */
package app.flow

import app.grass.SnoozePresets
import app.grass.UiAction
import app.lock.AppData as SiteData

class ActionInvoker(
    val callback: (UiAction, SiteData) -> Unit,
    val app: SiteData,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Kind 0 sends ItemClick; any other value, such as 1 or -1, sends ItemLongClick.
        when (kind) {
            0 -> {
                val action = SnoozePresets.ItemClick
                callback.invoke(action, app)
            }
            else -> {
                val action = SnoozePresets.ItemLongClick
                callback.invoke(action, app)
            }
        }
    }
}
