package httputil

import java.util.concurrent.TimeUnit

/** The photo check's network timeout: 30 of the given unit, in milliseconds. */
object TimeUtil {
    fun toMillis(unit: TimeUnit): Long = unit.toMillis(30)
}
