package runtime

import androidx.compose.runtime.Composer

/** Compose runtime's node updates (Updater.set) and the wrong-applier error. */
object ComposeUpdates {
    fun invalidApplier(): Nothing = error("Invalid applier")

    fun <V> set(setter: (Any, V) -> Unit, value: V, composer: Composer) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply<V, Any>(value) { setter(this, it) }
        }
    }
}
