/*
 * Finds where a measured placeable goes inside a width by height area by asking the node's
 * alignment for an offset from contentSize, that area and the layout direction, then passes the
 * placeable and offset to P_2.g.
 */
package app.ui.anim

import kotlin.jvm.internal.Lambda

/**
 * Places [placeable] inside a [width] x [height] area, using the node's alignment.
 */
public class PlacementLambdas(
    public val node: SizeAnimationModifierNode,
    public val contentSize: Long,
    public val width: Int,
    public val height: Int,
    public val measureScope: c1.L_2,
    public val placeable: c1.Q_2
) : Lambda<Unit>(1), (c1.P_2) -> Unit {

    override fun invoke(scope: c1.P_2) {
        val alignment = node.q0
        val space = G7.a_2.d(width, height)
        val layoutDirection = measureScope.layoutDirection
        val offset = alignment.a(contentSize, space, layoutDirection)
        c1.P_2.g(scope, placeable, offset)
    }
}
