package app.feedback

import app.grass.UiActions

/** A click on an app row of the picker: selects the app, or clears it when [isSelected]. */
class SelectionToggle(
    private val onToggle: Function3<*, *, *, *>,
    private val isSelected: Boolean,
    private val selected: List<*>,
) : (String) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(packageName: String) {
        (onToggle as (Any?, Any?, Any?) -> Any?)(if (isSelected) UiActions.Clear else UiActions.Select, packageName, selected)
    }
}
