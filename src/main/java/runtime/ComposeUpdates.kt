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

    /** The compound-key update of a new node (T7.f_2.r). */
    fun applyKeyHash(hash: Int, composer: Composer, value: Int, setter: (Any, Int) -> Unit) = T7.f_2.r(hash, composer, value, setter)
}
