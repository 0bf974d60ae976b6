package s7

import android.content.res.Resources
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.glance.GlanceModifier
import androidx.glance.layout.Spacer
import c6.lowered
import provider.ContextProvider

/** The compiled name under which LockManager and the screens reach the app's resources. */
object D_2 {
    @JvmStatic fun D(): Resources = ContextProvider.getResources()

    /** Sets a boolean state (the routine screens' dialog flags). */
    @JvmStatic fun h(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    /** Reads a flag state (h's getter): true only when it holds true. */
    @JvmStatic fun i(state: MutableState<*>): Boolean = state.value == true

    /** kotlin.collections' Set.plus(element). */
    @JvmStatic fun <T> N(set: Set<T>, element: T): Set<T> = set + element

    /** Glance's Spacer in its compiled form. */
    @JvmStatic fun e(modifier: GlanceModifier, composer: Composer, changed: Int, defaults: Int) = lowered(composer) { Spacer(modifier) }
}
