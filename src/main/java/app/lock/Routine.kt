/*
 * Holds one schedule-based lock routine: its typed duration, apps as strings, days to lock,
 * lock-window timestamps and runtime flags. The secondary constructor maps each snapshot-list
 * entry through toString, so a null entry becomes the text "null". The getters below derive their
 * values from the stored fields, and enabled is true only when both isActive and isTodayDayToLock
 * hold.
 */
package app.lock

import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * As a data class, equals and hashCode cover every primary-constructor property, including the var
 * fields. Changing isActive or lockEnd therefore changes the hash of an instance already stored in
 * a set or map.
 */
data class Routine(
    val id:String,
    val routineDuration: MitaRiaDuration,
    val name:String,
    var apps: List<String>,
    val repeat:Boolean,
    val daysToLock: Set<Int>,
    var projectedLockEndMinutes: Long,
    val timeRangeString: List<String>,
    var isActive:Boolean,
    var isInLockTimeRange:Boolean,
    val creationEpoch:Long,
    var isTodayDayToLock:Boolean,
    val strictMode: Boolean,
    var lockStart:Long,
    var lockEnd:Long,
    var lastLockPeriodFetch:Long,
) {
    /** The form the routine editor builds (UsageRecordLambda): the same fields under its names. */
    constructor(
        id: String, duration: MitaRiaDuration, name: String, entries: SnapshotStateList<Any?>, recurring: Boolean,
        daySet: Set<Int>, endTime: Long, timeRange: List<String>, isPro: Boolean, isActive: Boolean, createdAt: Long,
        isEnabled: Boolean, isPaused: Boolean, startTime: Long, endBoundaryTime: Long, updatedAt: Long,
    ) : this(
        id, duration, name, entries.map { it.toString() }, recurring, daySet, endTime, timeRange, isPro, isActive,
        createdAt, isEnabled, isPaused, startTime, endBoundaryTime, updatedAt,
    )

    // The names the accessibility service reads.
    val enabled: Boolean get() = isActive && isTodayDayToLock
    /**
     * These are read on each access, so they follow any later reassignment of lockStart and
     * lockEnd.
     */
    val startTime: Long get() = lockStart
    val endTime: Long get() = lockEnd
    val strict: Boolean get() = strictMode
}

/** The name LockManager gives the schedule routine. */
typealias DailyRoutineUI = Routine
