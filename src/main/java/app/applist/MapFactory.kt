/*
 * Supplies initial values by kind: kind 0 creates an AppRule over a new empty LinkedHashMap, and
 * other kinds yield null.
 */
package app.applist

import java.util.LinkedHashMap

class MapFactory(
    val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> AppRule(LinkedHashMap<Any?, Any?>())
            else -> null
        }
    }

    companion object {
        val NEW_MAP = MapFactory(0)
        val NULL_VALUE = MapFactory(1)
    }
}
