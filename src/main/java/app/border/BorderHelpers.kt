package app.border

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * Values the account code names so: a new local profile's creation time and replenish date, read
 * as a new user's are (local wall-clock time taken as UTC), and the set-of helper.
 */
object BorderHelpers {
    val accountCreationTime: Long get() = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)
    val defaultReplenishDate: Long get() = LocalDate.now().atStartOfDay().toEpochSecond(ZoneOffset.UTC)

    fun allowList(vararg packages: String): Set<String> = setOf(*packages)
}
