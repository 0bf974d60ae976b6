package app.time

/** A picked time of day: the time picker (ProgressStep) hands it on as (hour 0-23, minute). */
typealias TimeValue = Pair<Int, Int>

val TimeValue.hour: Int get() = first
val TimeValue.minute: Int get() = second
