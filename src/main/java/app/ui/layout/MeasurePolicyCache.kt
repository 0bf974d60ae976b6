/*
 * Remembers the MeasuredRowHolder for an alignment group and a vertical alignment, in the same way
 * as rememberBoxMeasurePolicy. AlignmentGroups.defaultGroup with F0.b_2.o0 returns the shared
 * defaultMeasurePolicy without touching the slot. Any other pair is rebuilt and stored via l0 when
 * the changed bits or composer.g report a change, or when the slot holds t0.n_2.a; otherwise the
 * stored holder is reused.
 */
package app.ui.layout

object MeasurePolicyCache {
    val defaultMeasurePolicy = MeasuredRowHolder(AlignmentGroups.defaultGroup, F0.b_2.o0)

    fun rememberMeasurePolicy(
        alignment: AlignmentGroup,
        verticalAlignment: F0.e_2,
        composer: t0.q_2,
        changed: Int
    ): MeasuredRowHolder {
        val result =
            if (alignment == AlignmentGroups.defaultGroup && verticalAlignment == F0.b_2.o0) {
                composer.b0(345884104)
                composer.s(false)
                defaultMeasurePolicy
            } else {
                composer.b0(345937951)
                // Unlike the box version, the second argument is checked with composer.g rather
                // than composer.h.
                val key =
                    (((changed and 0xe) xor 6) > 4 && composer.g(alignment) || (changed and 6) == 4) or
                        !((((changed and 0x70) xor 0x30) <= 32 || !composer.g(verticalAlignment)) &&
                            (changed and 0x30) != 32)
                val value = composer.Q()
                val resolved =
                    if (key || value ===
                        t0.n_2.a
                    ) {
                        MeasuredRowHolder(
                            alignment,
                            verticalAlignment
                        )
                            .also { composer.l0(it) }
                    } else {
                        value as MeasuredRowHolder
                    }
                composer.s(false)
                resolved
            }
        return result
    }
}
