package app.flow

/** The day a cell of the streak calendar holds, as its tap handler (ScopedTaskCoroutine) names it. */
typealias SelectionHolder = screens.CalendarDay
