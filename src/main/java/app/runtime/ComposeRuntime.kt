@file:OptIn(InternalComposeApi::class)

package app.runtime

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.State
import androidx.compose.runtime.structuralEqualityPolicy
import c6.lowered
import kotlinx.coroutines.CoroutineScope
import runtime.ComposeUpdates

// The Compose runtime under the names the account composables (app.util.AppUtils) give it, in the
// compiled form they are written in.

typealias MutableState = androidx.compose.runtime.MutableState<Any?>
typealias ReadableState = State<Any?>
typealias ComposeApplier = Applier<*>

object ComposeKeys {
    /** The marker of a remembered slot not written yet. */
    val EMPTY: Any? = Composer.Empty
}

object StatePolicy {
    val STRUCTURAL: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()
}

object ComposeRuntime {
    fun <V> applySetter(setter: (Any, V) -> Unit, value: V, composer: Composer) = ComposeUpdates.set(setter, value, composer)
    fun currentKeyHash(composer: Composer): Int = composer.compoundKeyHash
    fun invalidApplier(): Nothing = ComposeUpdates.invalidApplier()
    fun mutableIntStateOf(value: Int) = androidx.compose.runtime.mutableIntStateOf(value)
    fun mutableStateOf(value: Any?, policy: SnapshotMutationPolicy<Any?>): MutableState = androidx.compose.runtime.mutableStateOf(value, policy)
    fun mutableStateOfDefault(value: Any?): MutableState = androidx.compose.runtime.mutableStateOf(value)
    fun rememberUpdatedState(value: Any?, composer: Composer): ReadableState = lowered(composer) { androidx.compose.runtime.rememberUpdatedState(value) }

    /** LaunchedEffect(key) running [block], a coroutine body in its compiled form. */
    @Suppress("UNCHECKED_CAST")
    fun launchedEffect(block: Any, key: Any?, composer: Composer) =
        lowered(composer) { LaunchedEffect(key, block as suspend CoroutineScope.() -> Unit) }
}
