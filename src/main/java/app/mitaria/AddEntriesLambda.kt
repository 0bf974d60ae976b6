/*
 * Appends the apps returned by LockManager.filterAppsDefault to a Compose snapshot list, then
 * resets a boolean state. Kind 0 reads the primary apps preset and any other kind reads the
 * secondary one. Both branches pass 14 and false unchanged.
 */
package app.mitaria

import app.grass.SnoozePresets
import app.lock.LockManager
import app.lockstate.LockState
import app.ui.borders.BorderHelpers
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.MutableState

class AddEntriesLambda(
    private val entries: SnapshotStateList<Any?>,
    private val state: MutableState<Boolean>,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                entries.addAll(
                    LockManager.filterAppsDefault(14,
                        BorderHelpers.getBorderValue(SnoozePresets.primaryAppsPreset), false)
                )
                // The reset runs after addAll, so the list already holds the new entries when the
                // state changes.
                LockState.resetState(state)
            }
        else -> {
                entries.addAll(
                    LockManager.filterAppsDefault(14,
                        BorderHelpers.getBorderValue(SnoozePresets.secondaryAppsPreset), false)
                )
                LockState.resetState(state)
            }
        }
        return Unit
    }
}
