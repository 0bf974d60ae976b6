/*
 * Casts p1 to P_2 and passes placeable to one of P_2's static calls, always with a zero offset.
 * Indices 0, 1, 3, 5, 6 and 7 share one call, 2 and 4 each have their own, and 8 and any other
 * index share a fourth.
 */
package app.overlay

import c1.P_2
import c1.Q_2
import kotlin.jvm.internal.Lambda

/**
 * Places [placeable] at the origin of the given placement scope; [caseIndex] selects the placement call.
 */
class PlacementLambda(@JvmField val placeable: Q_2, @JvmField val caseIndex: Int) :
    Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> P_2.f(p1 as P_2, placeable, 0, 0)
            1 -> P_2.f(p1 as P_2, placeable, 0, 0)
            2 -> P_2.h(p1 as P_2, placeable, 0, 0)
            3 -> P_2.f(p1 as P_2, placeable, 0, 0)
            // Case 4 passes the offset as a single Long 0L rather than two Int zeros.
            4 -> P_2.g(p1 as P_2, placeable, 0L)
            5 -> P_2.f(p1 as P_2, placeable, 0, 0)
            6 -> P_2.f(p1 as P_2, placeable, 0, 0)
            7 -> P_2.f(p1 as P_2, placeable, 0, 0)
            8 -> P_2.d(p1 as P_2, placeable, 0, 0)
            else -> P_2.d(p1 as P_2, placeable, 0, 0)
        }
        return Unit
    }
}
