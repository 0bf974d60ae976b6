@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package t0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf
import c6.lowered
import kotlinx.coroutines.CoroutineScope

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

    /** mutableStateOf(value, policy). */
    @JvmStatic fun <T> O(value: T, policy: SnapshotMutationPolicy<*>): MutableState<T> =
        mutableStateOf(value, policy as SnapshotMutationPolicy<T>)

    /** LaunchedEffect(key) running [block], a suspend CoroutineScope lambda in its compiled form. */
    @JvmStatic fun f(block: Any, key: Any?, composer: Composer) =
        lowered(composer) { LaunchedEffect(key) { (block as suspend CoroutineScope.() -> Unit)(this) } }

    /** updateChangedFlags: the changed flags a restart lambda hands its composable again. */
    @JvmStatic fun Z(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)

    /** mutableFloatStateOf */
    @JvmStatic fun L(value: Float): androidx.compose.runtime.MutableFloatState = androidx.compose.runtime.mutableFloatStateOf(value)
}
