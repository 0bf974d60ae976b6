package app.buttons

import androidx.compose.runtime.MutableState

/**
 * A selection button's tap (kind 4, the one SelectButtonContent builds): the tapped button becomes
 * the one held in [position], then [onClick] gets it. [onLongClick] and [anchor] are held as built.
 */
class ButtonClickAction(
    private val onClick: (Any?) -> Any?,
    private val onLongClick: (Any?) -> Any?,
    private val position: MutableState<Any?>,
    private val anchor: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(button: Any?): Any? {
        position.value = button
        return onClick(button)
    }
}
