/*
 * A zero-argument action that does nothing; the companion's shared instance uses arity 0, matching
 * invoke taking no arguments.
 */
package app.manage

import kotlin.jvm.internal.Lambda

class EmptyAction(arity: Int) : Lambda<Unit>(arity), () -> Unit {
    override fun invoke() = Unit

    companion object {
        @JvmField
        val instance = EmptyAction(0)
    }
}
