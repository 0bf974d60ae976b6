/*
 * Places the only child of a one-child box: placeBoxChild receives the captured placeable,
 * measurable and box size, the scope's layout direction, and the policy's alignment as fallback.
 */
package app.ui.layout

import c1.P_2
import c1.Q_2

class BoxPlacementLambda(
    val placeable: Q_2,
    val childMeasurable: c1.I_2,
    val scope: c1.L_2,
    val width: Int,
    val height: Int,
    val policy: BoxMeasurePolicy,
) : (P_2) -> Unit {
    override fun invoke(placementScope: P_2) {
        BoxHelpers.placeBoxChild(
            placementScope,
            placeable,
            childMeasurable,
            scope.layoutDirection,
            width,
            height,
            policy.alignment
        )
    }
}
