package com.google.android.gms.internal.ads

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp
import provider.ContextProvider
import runtime.ComposeUpdates

/**
 * Obfuscated helper name that the compiled code calls for `getString(id)` with the app's context
 * (the second argument is the null-check message of the compiled call).
 */
object a_2 {
    @JvmStatic
    fun o(id: Int, expr: String): String = ContextProvider.context().getString(id)

    /** [modifier] with [top] dp of padding above (the sign-in screen's Continue button). */
    @JvmStatic
    fun h(modifier: Modifier, top: Float, composer: Composer, base: Modifier): Modifier = modifier.padding(top = top.dp)

    /**
     * A new layout node's measure policy and composition locals (Box: j, Column: k, Row: l, as
     * the compiled form inlines them); returns the compound-key setter that comes next.
     */
    @JvmStatic
    fun j(composer: Composer, policy: MeasurePolicy, composer2: Composer, locals: CompositionLocalMap): (Any, Any) -> Unit {
        ComposeUpdates.set(node.NodeSetters.setMeasurePolicy, policy, composer)
        ComposeUpdates.set(node.NodeSetters.setCompositionLocalMap, locals, composer)
        return node.NodeSetters.setCompositeKeyHash
    }

    @JvmStatic
    fun k(composer: Composer, policy: MeasurePolicy, composer2: Composer, locals: CompositionLocalMap) = j(composer, policy, composer2, locals)

    @JvmStatic
    fun l(composer: Composer, policy: MeasurePolicy, composer2: Composer, locals: CompositionLocalMap) = j(composer, policy, composer2, locals)
}
