/*
 * Box layout helpers: two nine-entry caches of BoxMeasurePolicy (one per propagateMinConstraints
 * value), a shared default policy, a box composable, child placement and a remember step for
 * policies. BoxComposable writes emptyBoxPolicy, the local map and the composed modifier into the
 * composer, and registers ContentUpdateLambda variant 0 so it can run again with the same modifier
 * and flags. rememberBoxMeasurePolicy returns defaultPolicy for the common case. Otherwise it
 * keeps one policy in the composer slot and rebuilds it when its inputs are reported changed.
 */
package app.ui.layout

import c1.P_2
import c1.Q_2
import java.util.HashMap
import androidx.compose.runtime.CompositionLocalMap
import t0.l0_2

object BoxHelpers {
    /**
     * Both maps are built when the object initialises; they hold the same nine alignments and
     * differ only in the flag stored in each policy.
     */
    val mapWithFlagTrue = createAlignmentMap(true)

    val mapWithFlagFalse = createAlignmentMap(false)

    val defaultPolicy = BoxMeasurePolicy(F0.b_2.a, false)

    val emptyBoxPolicy = EmptyBoxMeasurePolicy

    fun BoxComposable(modifier: F0.p_2, composer: t0.q_2, changed: Int) {
        composer.d0(-211209833)
        // When bits 6 of changed are clear, composer.g(modifier) decides: changed 0 gives dirty 4
        // if it returns true, else 2. Low bits equal to 2 together with composer.G() take the
        // composer.V() path and emit nothing.
        val dirty =
            if ((changed and 6) == 0) (if (composer.g(modifier)) 4 else 2) or changed else changed
        if ((dirty and 3) == 2 && composer.G()) {
            composer.V()
        } else {
            val compositeKey = composer.P
            val composedModifier = F0.a_2.d(modifier, composer)
            val localMap: CompositionLocalMap = composer.n()
            val constructor = e1.f_2.b
            if (composer.a is t0.f_2) {
                composer.f0()
                if (composer.O) {
                    composer.m(constructor)
                } else {
                    composer.o0()
                }
                t0.e_2.W(e1.f_2.f, emptyBoxPolicy, composer)
                t0.e_2.W(e1.f_2.e, localMap, composer)
                t0.e_2.W(
                    e1.f_2.c,
                    composedModifier,
                    composer
                )
                val setCompositeKeyHash = e1.f_2.i
                if (composer.O || composer.Q() !=
                    compositeKey
                ) {
                    T7.f_2.r(compositeKey, composer, compositeKey, setCompositeKeyHash)
                }
                composer.s(true)
            } else {
                t0.e_2.I()
            }
        }
        val endRestartGroup: l0_2? = composer.w()
        // ContentUpdateLambda variant 0 calls BoxComposable again with the same modifier, with
        // changed or 1 passed through t0.e_2.Z.
        if (endRestartGroup != null) {
            endRestartGroup.d = ContentUpdateLambda(
                modifier,
                changed,
                0
            )
        }
    }


    fun placeBoxChild(
        scope: P_2,
        placeable: Q_2,
        childMeasurable: c1.I_2,
        layoutDirection: z1.k,
        width: Int,
        height: Int,
        fallback: F0.c_2,
    ) {
        // A child without BoxChildData uses fallback, which BoxPlacementLambda fills with the
        // policy's alignment.
        val boxChildData = childMeasurable.H() as? BoxChildData
        val alignment = boxChildData?.alignment ?: fallback
        // alignment.a gets the child's size and the slot size, each passed through G7.a_2.d, plus
        // layoutDirection. The offset it returns is where P_2.e places the child.
        val alignedInSlot =
            alignment.a(
                G7.a_2.d(
                    placeable.a_3,
                    placeable.b
                ), G7.a_2.d(width, height), layoutDirection
            )
        P_2.e(
            scope,
            placeable,
            alignedInSlot
        )
    }

    fun createAlignmentMap(flag: Boolean): HashMap<F0.g_2, BoxMeasurePolicy> {
        val map = HashMap<F0.g_2, BoxMeasurePolicy>(9)
        putAlignment(map, flag, F0.b_2.a)
        putAlignment(map, flag, F0.b_2.b)
        putAlignment(map, flag, F0.b_2.c)
        putAlignment(map, flag, F0.b_2.d)
        putAlignment(map, flag, F0.b_2.e)
        putAlignment(map, flag, F0.b_2.f)
        putAlignment(map, flag, F0.b_2.X)
        putAlignment(map, flag, F0.b_2.Y)
        putAlignment(map, flag, F0.b_2.Z)
        return map
    }

    fun putAlignment(
        destination: HashMap<F0.g_2, BoxMeasurePolicy>,
        flag: Boolean,
        alignment: F0.g_2
    ) {
        destination[alignment] =
            BoxMeasurePolicy(
                alignment,
                flag
            )
    }

    /**
     * A miss, for an alignment outside the nine cached ones, builds a new policy on every call and
     * does not cache it.
     */
    fun getCachedAlignment(alignment: F0.g_2, flag: Boolean): c1.J_2 =
        (if (flag) mapWithFlagTrue[alignment] else mapWithFlagFalse[alignment])
            ?: BoxMeasurePolicy(
                alignment,
                flag
            )

    fun rememberBoxMeasurePolicy(
        alignment: F0.g_2,
        propagateMinConstraints: Boolean,
        composer: t0.q_2,
        changed: Int
    ): BoxMeasurePolicy {
        // Alignment F0.b_2.a without propagation returns the shared defaultPolicy, so nothing is
        // read from or stored in the slot.
        val result =
            if (alignment == F0.b_2.a && !propagateMinConstraints) {
                composer.b0(-1710139705)
                composer.s(false)
                defaultPolicy
            } else {
                composer.b0(-1710100211)
                // Bits 0xe of changed describe alignment and bits 0x70 the flag. With changed 0,
                // composer.g(alignment) and composer.h(propagateMinConstraints) decide. With
                // changed 4, (changed and 6) == 4 forces a rebuild, as does (changed and 0x30) ==
                // 32.
                val key =
                    (((changed and 0xe) xor 6) > 4 && composer.g(alignment) || (changed and 6) == 4) or
                        !((((changed and 0x70) xor 0x30) <= 32 || !composer.h(propagateMinConstraints)) &&
                            (changed and 0x30) != 32)
                val value = composer.Q()
                // A rebuilt policy is stored with l0 so a later pass reads it back through Q(). A
                // stored value identical to t0.n_2.a also forces a build.
                val resolved =
                    if (key || value ===
                        t0.n_2.a
                    ) {
                        BoxMeasurePolicy(
                            alignment,
                            propagateMinConstraints
                        )
                            .also { composer.l0(it) }
                    } else {
                        value as BoxMeasurePolicy
                    }
                composer.s(false)
                resolved
            }
        return result
    }
}
