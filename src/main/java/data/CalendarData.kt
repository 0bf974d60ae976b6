/*
 * Builds the current year's days, marking each one as today, before the install day, or after
 * today.
 */
package data

import core.CoreUtils
import java.time.LocalDateTime
import java.time.ZoneOffset
import screens.CalendarDay

object CalendarData {
    // The days of the current year, in order
    val days: List<CalendarDay>
        get() {
            val now = LocalDateTime.now()
            val installed = LocalDateTime.ofEpochSecond(CoreUtils.installEpochSecond, 0, ZoneOffset.UTC)
            // An install in an earlier year gives firstDay 1, so `it < firstDay` is false for
            // every day.
            val firstDay = if (installed.year < now.year) 1 else installed.dayOfYear
            return (1..now.toLocalDate().lengthOfYear()).map { CalendarDay(it, it == now.dayOfYear, (it < firstDay), (it > now.dayOfYear)) }
        }
}
