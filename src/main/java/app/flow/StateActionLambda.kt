package app.flow

import androidx.compose.runtime.MutableState

/** Kind 12 switches the touch-grass screen on or off; kind 13 closes the status dialog. */
class StateActionLambda(private val kind: Int, private val state: MutableState<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val target = state as MutableState<Any?>
        target.value = if (kind == 12) target.value != true else false
    }
}
