/*
 * Gives a VoidCallback whose invoke does nothing. Each shared instance in the companion holds a
 * different caseIndex from 0 to 15, or 27, but invoke never reads it, so every instance behaves
 * the same. requestCallback is a plain Kotlin lambda with the same empty effect.
 */
package app.flow

import app.callbacks.Callbacks.VoidCallback

class NoOpAction(private val caseIndex: Int) : VoidCallback {

    override fun invoke() { }

    companion object {
        /**
         * These are fixed shared instances that callers reference instead of allocating new ones.
         */
        @JvmField val unitAction0 = NoOpAction(0)
        @JvmField val unitAction1 = NoOpAction(1)
        @JvmField val unitAction2 = NoOpAction(2)
        @JvmField val unitAction3 = NoOpAction(3)
        @JvmField val unitAction4 = NoOpAction(4)
        @JvmField val unitAction5 = NoOpAction(5)
        @JvmField val unitAction6 = NoOpAction(6)
        @JvmField val unitAction7 = NoOpAction(7)
        @JvmField val unitAction8 = NoOpAction(8)
        @JvmField val unitAction9 = NoOpAction(9)
        @JvmField val unitAction10 = NoOpAction(10)
        @JvmField val unitAction11 = NoOpAction(11)
        @JvmField val unitAction12 = NoOpAction(12)
        @JvmField val unitAction13 = NoOpAction(13)
        @JvmField val unitAction14 = NoOpAction(14)
        @JvmField val NOOP_27 = NoOpAction(27)
        @JvmField val instance = NoOpAction(15)
        /** The callback of the home check's app-data refresh */
        @JvmField val requestCallback: () -> Unit = {}
    }
}
