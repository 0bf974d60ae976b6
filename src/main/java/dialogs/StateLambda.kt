package dialogs

import androidx.compose.runtime.MutableState

/** Kind 12 closes the dialog whose visibility [state] holds. */
class StateLambda(private val kind: Int, private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
