package app.lock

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
    val daysToLock: Set<String>,
    var isTodayDayToLock:Boolean,
    val strictMode: Boolean
)
