/*
 * Shared no-op placement blocks. The three singletons differ only in variant, and BoxMeasurePolicy
 * uses variantOne as the placement for a box with no children.
 */
package app.ui.layout

import c1.P_2
import kotlin.jvm.internal.Lambda

class EmptyPlacementLambda(arity: Int, val variant: Int) :
    Lambda<Unit>(arity), (P_2) -> Unit {
    // Every variant places nothing.
    override fun invoke(scope: P_2) {
    }

    companion object {
        val variantZero: EmptyPlacementLambda = EmptyPlacementLambda(1, 0)
        val variantOne: EmptyPlacementLambda = EmptyPlacementLambda(1, 1)
        val variantTwo: EmptyPlacementLambda = EmptyPlacementLambda(1, 2)
    }
}
