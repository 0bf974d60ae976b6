/*
 * Measures a box. Children are measured against the incoming constraints, or against
 * z1.a_2.a(constraints, 0, 0, 0, 0, 10) when propagateMinConstraints is false. The box takes the
 * larger of the sizes read by z1.a_2.j and z1.a_2.i and its largest child. Children whose
 * BoxChildData sets matchParentSize are measured afterwards against the box's final size. No
 * children gives the constraint sizes with an empty placement, and a single child skips the arrays
 * used for several. As a data class, two policies compare equal when alignment and flag match.
 */
package app.ui.layout

import c1.Q_2
import kotlin.jvm.internal.Ref

data class BoxMeasurePolicy(val alignment: F0.g_2, val propagateMinConstraints: Boolean) :
    c1.J_2 {
    override fun h(
        scope: c1.L_2,
        measurables: List<c1.I_2>,
        constraints: Long,
    ): c1.K_2 {
        if (measurables.isEmpty()) {
            return scope.e0(
                z1.a_2.j(constraints),
                z1.a_2.i(constraints),
                emptyMap(),
                EmptyPlacementLambda.variantOne
            )
        }
        val effective = if (propagateMinConstraints) {
            constraints
        } else {
            z1.a_2.a(constraints, 0, 0, 0, 0, 10)
        }

        if (measurables.size == 1) {
            val measurable = measurables[0]
            val boxChildData = measurable.H() as? BoxChildData
            val produced: Q_2
            val contentWidth: Int
            val contentHeight: Int

            // A single matchParentSize child is given the exact size j by i of the incoming
            // constraints, and the box takes that same size.
            if (boxChildData != null && boxChildData.matchParentSize) {
                contentWidth = z1.a_2.j(constraints)
                contentHeight = z1.a_2.i(constraints)
                val width = z1.a_2.j(constraints)
                val height = z1.a_2.i(constraints)
                // C.d_2.M is called with this message when either size is negative, before the
                // child is measured.
                if (width < 0 || height < 0) {
                    C.d_2.M("width($width) and height($height) must be >= 0")
                }
                produced = measurable.E(
                    u8.b_2.q0(
                        width,
                        width,
                        height,
                        height
                    )
                )
            } else {
                produced = measurable.E(effective)
                // Example: with j and i both 0 and a 120 by 40 child, the box is 120 by 40.
                contentWidth = maxOf(z1.a_2.j(constraints), produced.a_3)
                contentHeight = maxOf(z1.a_2.i(constraints), produced.b)
            }

            return scope.e0(
                contentWidth, contentHeight, emptyMap(),
                BoxPlacementLambda(
                    produced, measurable, scope,
                    contentWidth, contentHeight,
                    this@BoxMeasurePolicy
                )
            )
        }

        val produced = arrayOfNulls<Q_2>(measurables.size)
        // IntRef holders let the forEachIndexed lambda update the running size, and the same
        // holders are then passed on to the placement block.
        val containerWidth = Ref.IntRef()
        containerWidth.element = z1.a_2.j(constraints)
        val containerHeight = Ref.IntRef()
        containerHeight.element = z1.a_2.i(constraints)
        var hasMatchParentChildren = false

        // First pass: only children without matchParentSize are measured. The container starts
        // from j and i of constraints and grows to the widest and tallest of these children.
        measurables.forEachIndexed { index, measurable ->
            val boxChildData = measurable.H() as? BoxChildData
            if (boxChildData == null || !boxChildData.matchParentSize) {
                val placeable = measurable.E(effective)
                produced[index] = placeable
                containerWidth.element = maxOf(containerWidth.element, placeable.a_3)
                containerHeight.element = maxOf(containerHeight.element, placeable.b)
            } else {
                hasMatchParentChildren = true
            }
        }

        if (hasMatchParentChildren) {
            // An Int.MAX_VALUE size becomes 0 in the first argument of its pair. Example: children
            // 80 and 120 wide with j 0 give width 120, and the matchParentSize child gets
            // u8.b_2.a(120, 120, ...).
            val matchWidth = if (containerWidth.element != Int.MAX_VALUE) containerWidth.element else 0
            val matchHeight = if (containerHeight.element != Int.MAX_VALUE) containerHeight.element else 0
            val childConstraints = u8.b_2.a(
                matchWidth,
                containerWidth.element,
                matchHeight,
                containerHeight.element
            )
            measurables.forEachIndexed { index, measurable ->
                val boxChildData = measurable.H() as? BoxChildData
                if (boxChildData != null && boxChildData.matchParentSize) {
                    produced[index] = measurable.E(childConstraints)
                }
            }
        }

        return scope.e0(
            containerWidth.element,
            containerHeight.element,
            emptyMap(),
            BoxDispatchLambda(
                produced,
                measurables,
                scope,
                containerWidth,
                containerHeight,
                this@BoxMeasurePolicy,
                0
            )
        )
    }

}
