package app.toggles

import androidx.compose.runtime.MutableState

/** Kind 1: whether the given button is the one [visible] holds (the button draws as selected). */
class VisibilityAction(private val kind: Int, private val visible: MutableState<Any?>) : (Any?) -> Any? {
    override fun invoke(button: Any?): Any? = visible.value == button
}
