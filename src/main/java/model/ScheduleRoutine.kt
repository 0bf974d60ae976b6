package model

import app.lock.LockManager
import app.lock.RoutineType

/** The name the routine cards give the schedule routine. */
typealias ScheduleRoutine = app.lock.Routine

/** The schedule kinds and countdowns the routine cards read. */
object Schedule {
    val DAILY: RoutineType get() = LockManager.dailyRoutineKey
    fun secondsUntilEnd(end: Long): Long = LockManager.secondsUntilTime(end)
    fun secondsUntilStart(start: Long): Long = LockManager.secondsUntilTime(start)
}
