package app.flow

import androidx.compose.runtime.MutableState

/**
 * Kind 12 switches the touch-grass screen on or off; kind 13 closes the status dialog. The sign-in
 * screen's: 15 switches the help image's full view (back key), 17 opens the sign-in help; the app
 * panel's 16 closes the panel (back key).
 */
class StateActionLambda(private val kind: Int, private val state: MutableState<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val target = state as MutableState<Any?>
        target.value = if (kind == 12 || kind == 15 || kind == 17) target.value != true else false
    }
}
