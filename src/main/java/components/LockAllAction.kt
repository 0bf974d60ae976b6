package components

import androidx.compose.runtime.MutableState
import app.grass.SnoozePresets

/** The category panel's "Lock all": hands the panel's apps to [onSelect] as SnoozePresets.snoozeAll. */
class LockAllAction(private val onSelect: Function3<*, *, *, *>, private val apps: MutableState<Any?>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onSelect as (Any?, Any?, Any?) -> Any?)(SnoozePresets.snoozeAll, null, (apps.value as Set<*>).map { it as String })
    }
}
