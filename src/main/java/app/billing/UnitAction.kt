/*
 * Provides ten shared no-op actions that differ only in the index they hold; GrashDayCheck passes
 * FIRST, SECOND or THIRD to addGrash.
 */
package app.billing

internal class UnitAction(private val arity: Int, private val index: Int) :
    () -> Unit {
    /**
     * Every index, including any outside 0 to 9, returns Unit with no other effect.
     */
    override fun invoke(): Unit = when (index) {
        0 -> Unit
        1 -> Unit
        2 -> Unit
        3 -> Unit
        4 -> Unit
        5 -> Unit
        6 -> Unit
        7 -> Unit
        8 -> Unit
        else -> Unit
    }

    companion object {
        val FIRST = UnitAction(0, 0)
        val SECOND = UnitAction(0, 1)
        val THIRD = UnitAction(0, 2)
        val FOURTH = UnitAction(0, 3)
        val FIFTH = UnitAction(0, 4)
        val SIXTH = UnitAction(0, 5)
        val SEVENTH = UnitAction(0, 6)
        val EIGHTH = UnitAction(0, 7)
        val NINTH = UnitAction(0, 8)
        val TENTH = UnitAction(0, 9)
    }
}
