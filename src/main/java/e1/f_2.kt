/*
 * Exposes Compose UI's internal layout-node factory and setters, so callers can create a node and
 * set its modifier, composition locals, measure policy and composite key hash.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(ExperimentalComposeUiApi::class)

package e1

import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode

/** Compose UI's layout-node constructor and setters (what Layout emits inline) under their shrunk names. */
object f_2 {
    @JvmField val b: () -> Any = ComposeUiNode.Constructor
    /**
     * Each setter is cast to an extension on Any, so callers can pass nodes untyped.
     */
    @JvmField val c = ComposeUiNode.SetModifier as Any.(Modifier) -> Unit
    @JvmField val e = ComposeUiNode.SetResolvedCompositionLocals as Any.(CompositionLocalMap) -> Unit
    @JvmField val f = ComposeUiNode.SetMeasurePolicy as Any.(MeasurePolicy) -> Unit
    @JvmField val i = ComposeUiNode.SetCompositeKeyHash as Any.(Int) -> Unit
}
