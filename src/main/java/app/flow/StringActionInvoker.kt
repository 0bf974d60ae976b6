/*
 * Binds a package name and an action kind to a string callback, giving a no-argument function for
 * click handlers.
 */
package app.flow

import app.grass.SnoozePresets
import app.grass.UiAction

class StringActionInvoker(
    val kind: Int,
    val callback: (UiAction, String) -> Unit,
    val packageName: String,
) : () -> Unit {

    override fun invoke() {
        // Kind 0 sends PackageClick; every other kind sends PackageLongClick.
        when (kind) {
            0 -> {
                val action = SnoozePresets.PackageClick
                callback.invoke(action, packageName)
            }
            else -> {
                val action = SnoozePresets.PackageLongClick
                callback.invoke(action, packageName)
            }
        }
    }
}
