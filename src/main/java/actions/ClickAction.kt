package actions

import androidx.compose.runtime.MutableState
import app.grass.SnoozePresets

/** A tap on one of the category panel's rows: [onSelect] gets SnoozePresets.appClick with the app, and the panel's [visible] flag drops. */
class ClickAction(private val onSelect: Function3<*, *, *, *>, private val app: Any?, private val visible: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onSelect as (Any?, Any?, Any?) -> Any?)(SnoozePresets.appClick, app, null)
        (visible as MutableState<Any?>).value = false
    }
}
