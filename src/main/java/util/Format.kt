package util

/** The card countdowns: [milliseconds] as hours and minutes (app.grass.formatDuration). */
fun formatDuration(parts: Int, milliseconds: Long, showHours: Boolean): String =
    app.grass.formatDuration(milliseconds, showHours)
