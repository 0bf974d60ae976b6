package app.lock

import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Leaving out isThresholdReached means passing every later argument by name.
 */
data class UsageRoutine(
    val threshold: Long,
    val id: String,
    val name:String,
    var apps: List<String>,
    var isActive:Boolean,
    val creationEpoch:Long,
    var isThresholdReached:Boolean = false,
    var currentUsage:Long,
    val daysToLock: Set<Int>,
    var isTodayDayToLock:Boolean,
    val strictMode: Boolean
) {
    /** The form the routine editor builds (UsageRecordLambda): the same fields under its names. */
    constructor(
        limitMinutes: Int, id: String, name: String, entries: SnapshotStateList<Any?>, isPro: Boolean, createdAt: Long,
        currentUsageMinutes: Long, daySet: Set<Int>, isEnabled: Boolean, isPaused: Boolean,
    ) : this(
        limitMinutes.toLong(), id, name, entries.map { it.toString() }, isPro, createdAt, currentUsage = currentUsageMinutes,
        daysToLock = daySet, isTodayDayToLock = isEnabled, strictMode = isPaused,
    )

    // The names the accessibility service reads.
    val enabled: Boolean get() = isActive
    val strict: Boolean get() = strictMode
    val limitReached: Boolean get() = isThresholdReached

    // The name the details sheet gives the blocking state, as for a schedule routine.
    val isInLockTimeRange: Boolean get() = isThresholdReached
}

/** The name LockManager gives the usage routine. */
typealias UsageRoutineUI = UsageRoutine
