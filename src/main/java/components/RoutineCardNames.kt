/*
 * Renames Routine and UsageRoutine fields through extension members. Each getter just returns the
 * underlying field, so nothing is computed or cached here.
 */
package components

import app.lock.MitaRiaDuration
import app.lock.Routine
import app.lock.RoutineType
import app.lock.UsageRoutine

// The routine fields under the names the routine cards and summary screens read.
val Routine.isRunning: Boolean get() = isInLockTimeRange
val Routine.days: Set<Int> get() = daysToLock
val Routine.schedule: MitaRiaDuration get() = routineDuration
val MitaRiaDuration.kind: RoutineType get() = routineType
val Routine.createdAt: Long get() = creationEpoch
/**
 * This is a function because an extension property named isActive would be shadowed by the member
 * it returns.
 */
fun Routine.isActive(): Boolean = isActive
val UsageRoutine.isBlocking: Boolean get() = isThresholdReached
val UsageRoutine.usage: Long get() = currentUsage
val UsageRoutine.limit: Long get() = threshold
val UsageRoutine.createdAt: Long get() = creationEpoch
fun UsageRoutine.isActive(): Boolean = isActive
