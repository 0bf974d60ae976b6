/*
 * Converts a value by kind: kind 0 wraps a String-keyed map in an AppRule, and other kinds return
 * the argument unchanged.
 */
package app.applist

class MapWrapper(
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Only the Map type is checked at runtime; the key and value types are not.
                @Suppress("UNCHECKED_CAST")
                AppRule(p1 as Map<String, Any?>)
            }
            else -> p1
        }
    }

    companion object {
        val WRAP = MapWrapper(0)
        val IDENTITY = MapWrapper(1)
    }
}
