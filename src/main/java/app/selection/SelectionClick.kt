package app.selection

import app.grass.UiActions

/** A click on the check mark of a selected app in the picker: clears the app. */
class SelectionClick(
    private val onToggle: Function3<*, *, *, *>,
    private val selected: List<*>,
    private val key: String,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onToggle as (Any?, Any?, Any?) -> Any?)(UiActions.Clear, key, selected)
    }
}
