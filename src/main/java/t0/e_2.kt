package t0

import androidx.compose.runtime.Composer

/** Compose runtime's node-emission helpers under their shrunk name. */
object e_2 {
    /** The applier is not the one the node needs. */
    @JvmStatic fun I(): Nothing = error("Invalid applier")

    /** Updater.set: applies [value] to the current node when it is new or changed. */
    @JvmStatic fun <N, V> W(block: N.(V) -> Unit, value: V, composer: Composer) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, block)
        }
    }
}
