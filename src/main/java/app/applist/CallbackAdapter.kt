/*
 * Adapts a two-argument action to typed arguments: modes 2 to 6 pass a Boolean and a
 * LocalDateTime, and any other mode passes two Strings. Each call returns Unit.
 */
package app.applist

import java.io.File
import java.io.IOException
import java.time.LocalDateTime

class CallbackAdapter(
    val mode: Int,
    val action: (Any?, Any?) -> Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * An argument of the wrong type throws ClassCastException at the cast, before the action runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            // Forwards a flag and a timestamp
            2, 3, 4, 5, 6 -> {
                val flag = p1 as Boolean
                val value = p2 as LocalDateTime
                action(flag, value)
                return Unit
            }
            else -> {
                val value = p1 as String
                val tag = p2 as String
                action(value, tag)
                return Unit
            }
        }
    }
}
