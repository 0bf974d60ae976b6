package app.lock

/**
 * Its var fields count in equals and hashCode, so changing one leaves it lost in hashed sets.
 */
data class Routine(
    val id:String,
    val routineDuration: MitaRiaDuration,
    val name:String,
    var apps: List<String>,
    val repeat:Boolean,
    val daysToLock: Set<String>,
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
)
