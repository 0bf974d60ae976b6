/*
 * Holds two shared mappers selected by kind: RECT_MAPPER packs a u_2 value into an
 * AnimationVector4D, and IDENTITY returns its input unchanged.
 */
package app.ui.anim

import androidx.compose.animation.core.AnimationVector4D
import kotlin.jvm.internal.Lambda

/**
 * Kind 0 converts its argument into an [AnimationVector4D]; kind 1 returns its argument unchanged.
 */
public class RectMapper(arity: Int, public val kind: Int) : Lambda<Any?>(arity), (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                // Converts the argument's field a with N0.d_2.t, then uses d, h, g and e of the
                // result as components one to four.
                val converted = M0.u_2.a((it as M0.u_2).a, N0.d_2.t)
                val v2 = M0.u_2.h(converted)
                val v3 = M0.u_2.g(converted)
                val v4 = M0.u_2.e(converted)
                val v1 = M0.u_2.d(converted)
                return AnimationVector4D(v1, v2, v3, v4)
            }
            else -> return it
        }
    }

    public companion object {
        @JvmField
        public val RECT_MAPPER: RectMapper = RectMapper(1, 0)

        @JvmField
        public val IDENTITY: RectMapper = RectMapper(1, 1)
    }
}
