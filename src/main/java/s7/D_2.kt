package s7

import android.content.res.Resources
import androidx.compose.runtime.MutableState
import provider.ContextProvider

/** The compiled name under which LockManager and the screens reach the app's resources. */
object D_2 {
    @JvmStatic fun D(): Resources = ContextProvider.getResources()

    /** Sets a boolean state (the routine screens' dialog flags). */
    @JvmStatic fun h(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    /** kotlin.collections' Set.plus(element). */
    @JvmStatic fun <T> N(set: Set<T>, element: T): Set<T> = set + element
}
