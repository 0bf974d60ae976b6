/*
 * No-op zero-argument callback: invoke does nothing for every kind, so the three shared instances
 * differ only in kind.
 */
package app.grass

import kotlin.jvm.internal.Lambda

class EmptyAction(
    arity: Int,
    @JvmField val kind: Int
) : Lambda<Unit>(arity), Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            else -> Unit
        }
    }

    /**
     * Shared instances for kinds 0 to 2, all built with arity 0.
     */
    companion object {
        @JvmField
        val noOpFirst: EmptyAction = EmptyAction(0, 0)

        @JvmField
        val noOpSecond: EmptyAction = EmptyAction(0, 1)

        @JvmField
        val noOpThird: EmptyAction = EmptyAction(0, 2)
    }
}
