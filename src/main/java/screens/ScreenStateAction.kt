package screens

import androidx.compose.runtime.MutableState

/** The FAQ screen's back button: closes the screen ([state] false). */
class ScreenStateAction(private val kind: Int, private val state: MutableState<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() { (state as MutableState<Any?>).value = false }
}
