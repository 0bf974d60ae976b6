package runtime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/** Compose runtime's inline helpers in the compiled form (the composer handed in by hand). */
object Composables {
    fun invalidApplier(): Nothing = ComposeUpdates.invalidApplier()

    fun <N, V> updateNode(setter: N.(V) -> Unit, value: V, composer: Composer) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, setter)
        }
    }

    /** rememberUpdatedState: one state per slot, given the latest [value] on each pass. */
    @Suppress("UNCHECKED_CAST")
    fun <T> rememberUpdatedState(value: T, composer: Composer): State<T> {
        var state = composer.rememberedValue()
        if (state === Composer.Empty) {
            state = mutableStateOf(value)
            composer.updateRememberedValue(state)
        }
        (state as MutableState<T>).value = value
        return state
    }
}
