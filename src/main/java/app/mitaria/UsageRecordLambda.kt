/*
 * Builds a routine from the editor's form states and publishes it: a time-based Routine goes into
 * result, or, in total-usage mode, a UsageRoutine goes into usageRecord. The two kinds run
 * identical building code and differ only in whether loading ends false (kind 0) or true (any
 * other kind). After the record is stored, each path sets detail to SnoozePresets.completionAction
 * and done to true, so an observer of done finds the new record already in place.
 */
package app.mitaria

import app.billing.BillingManager
import app.grass.SnoozePresets
import app.grass.UiAction
import app.grass.AppUtils
import app.lock.LockManager
import app.lock.MitaRiaDuration
import app.lock.Routine
import app.lock.RoutineType
import app.lock.UsageRoutine
import app.lockstate.LockState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.MutableState
import t0.b0_2
import androidx.compose.runtime.MutableIntState
import t0.g
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.UUID

/**
 * Every state is read inside invoke, not at construction, so the record reflects the form as it
 * stands when the lambda is called.
 */
class UsageRecordLambda(
    private val entries: SnapshotStateList<Any?>,
    private val mode: MutableState<RoutineType>,
    private val flag: MutableState<Boolean>,
    private val days: MutableState<Set<Int>>,
    private val clock: b0_2,
    private val frequency: MutableState<String>,
    private val intervalCounter: b0_2,
    private val prefix: MutableState<String>,
    private val suffix: MutableState<String>,
    private val prefix2: MutableState<String>,
    private val suffix2: MutableState<String>,
    private val paused: MutableState<Boolean>,
    private val result: MutableState<Routine>,
    private val usageCounter: MutableIntState,
    private val usageRecord: MutableState<UsageRoutine>,
    private val loading: MutableState<Boolean>,
    private val detail: MutableState<UiAction>,
    private val done: MutableState<Boolean>,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Any mode other than the total-usage key takes this time-based path, and it is
                // treated as daily unless it equals the weekly key.
                if (!(mode.value == LockManager.totalUsageRoutineKey)) {
                    val endMs = when {
                        // A forced flag takes precedence over the weekly and daily rules. Weekly
                        // multiplies E0's Int result by 1440 (minutes a day) before adding
                        // clock.g(), and only then widens to Long.
                        LockState.isForced(flag) -> Long.MAX_VALUE
                        // For example, if E0 returns 2 and clock.g() returns 30, endMs is 2 × 1440
                        // + 30 = 2,910.
                        mode.value == LockManager.weeklyRoutineKey ->
                            ((s7.m_2.E0(days.value) as Int) * 1440 + clock.g()).toLong()
                        else -> clock.g().toLong()
                    }
                    // An empty name is replaced in the frequency state itself, not just in the
                    // record, so a later call keeps "Weekly" or "Daily" even after the mode
                    // changes.
                    frequency.value = if (frequency.value.length == 0)
                        (if (mode.value == LockManager.weeklyRoutineKey) "Weekly" else "Daily")
                    else frequency.value
                    // today is read once, so the year, month and day used to build midnight all
                    // come from the same instant.
                    val today = LocalDateTime.now()
                    // Midnight in epoch seconds, divided by 60, plus endMs, unless endMs is
                    // Long.MAX_VALUE, which is kept as is. For example, midnight
                    // at second 86,400 gives 1,440, and with endMs 90 endTs is 1,530.
                    val endTs = if (endMs == Long.MAX_VALUE) endMs else LocalDateTime.of(today.year, today.month,
                        today.dayOfMonth, 0, 0, 0, 0).toEpochSecond(ZoneOffset.UTC) / 60L + endMs
                    // duration receives the mode and the raw values of intervalCounter.g() and
                    // clock.g(), without the weekly scaling applied to endMs.
                    val duration = MitaRiaDuration(mode.value, intervalCounter.g(), clock.g())
                    // Each pair is joined with a "|" between its two fields; for example, prefix
                    // "09:00" and suffix "PM" give "09:00|PM" as the first string.
                    val timeRange = s7.n_2.d0(arrayOf(
                        "${prefix.value}|${suffix.value}",
                        "${prefix2.value}|${suffix2.value}"
                    ))
                    // schedule is derived from the same timeRange stored in the record, so
                    // startTime, endBoundaryTime and isActive agree with it.
                    val schedule = LockManager.getTimeRange(timeRange, null)
                    // isPro needs BillingManager.limitsLifted and an activeCount below 3.
                    // isEnabled also needs activeCount below 3 and, when days is not empty,
                    // today's ISO day number (Monday 1 to Sunday 7) in days. On a Wednesday (3),
                    // days {1, 3} passes and {1} fails. createdAt and updatedAt are UTC epoch
                    // seconds taken from separate now() calls.
                    result.value = Routine(
                        id = UUID.randomUUID().toString(),
                        duration = duration,
                        name = frequency.value,
                        entries = entries,
                        recurring = flag.value,
                        daySet = if (mode.value == LockManager.weeklyRoutineKey) days.value else emptySet(),
                        endTime = endTs,
                        timeRange = timeRange,
                        isPro = BillingManager.limitsLifted && RoutineStore.activeCount < 3,
                        isActive = LockManager.isNowBetween(schedule.first, schedule.second),
                        createdAt = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC),
                        isEnabled = if (days.value.isNotEmpty())
                            LocalDateTime.now().dayOfWeek.value in days.value
                                && RoutineStore.activeCount < 3
                        else RoutineStore.activeCount < 3,
                        isPaused = LockState.isBlocked(paused),
                        startTime = schedule.first,
                        endBoundaryTime = schedule.second,
                        updatedAt = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC),
                    )
                } else {
                    // Only one of result and usageRecord is written per call; the other keeps its
                    // previous value. The usage routine starts at currentUsageMinutes 0 and keeps
                    // days whatever their content. An empty name becomes "Usage of" plus the
                    // trimmed formatMinutes text, but here frequency is not written back.
                    // isEnabled follows the same day rule as above but counts against
                    // activeUsageCount.
                    usageRecord.value = UsageRoutine(
                        limitMinutes = usageCounter.g(),
                        id = UUID.randomUUID().toString(),
                        name = if (frequency.value.length == 0)
                            "Usage of ${AppUtils.formatMinutes(usageCounter.g()).trim()}"
                        else frequency.value,
                        entries = entries,
                        isPro = BillingManager.limitsLifted && RoutineStore.activeCount < 3,
                        createdAt = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC),
                        currentUsageMinutes = 0,
                        daySet = days.value,
                        isEnabled = if (days.value.isNotEmpty())
                            LocalDateTime.now().dayOfWeek.value in days.value
                                && RoutineStore.activeUsageCount < 3
                        else RoutineStore.activeUsageCount < 3,
                        isPaused = LockState.isBlocked(paused),
                    )
                }
                // loading is set only after the record is stored; kind 0 leaves it false.
                loading.value = false
                detail.value = SnoozePresets.completionAction
                // done goes true last, after the record and detail are in place.
                done.value = true
            }
            else -> {
                // These are the same steps as kind 0; only the final loading value differs, so any
                // change to how the record is built must be made in both branches.
                if (!(mode.value == LockManager.totalUsageRoutineKey)) {
                    val endMs = when {
                        // Long.MAX_VALUE serves as a sentinel that endTs carries through
                        // unchanged.
                        LockState.isForced(flag) -> Long.MAX_VALUE
                        mode.value == LockManager.weeklyRoutineKey ->
                            ((s7.m_2.E0(days.value) as Int) * 1440 + clock.g()).toLong()
                        else -> clock.g().toLong()
                    }
                    frequency.value = if (frequency.value.length == 0)
                        (if (mode.value == LockManager.weeklyRoutineKey) "Weekly" else "Daily")
                    else frequency.value
                    val today = LocalDateTime.now()
                    // The sentinel is copied rather than added to the midnight minutes, since
                    // adding any positive value to Long.MAX_VALUE would overflow.
                    val endTs = if (endMs == Long.MAX_VALUE) endMs else LocalDateTime.of(today.year, today.month,
                        today.dayOfMonth, 0, 0, 0, 0).toEpochSecond(ZoneOffset.UTC) / 60L + endMs
                    val duration = MitaRiaDuration(mode.value, intervalCounter.g(), clock.g())
                    val timeRange = s7.n_2.d0(arrayOf(
                        "${prefix.value}|${suffix.value}",
                        "${prefix2.value}|${suffix2.value}"
                    ))
                    val schedule = LockManager.getTimeRange(timeRange, null)
                    result.value = Routine(
                        id = UUID.randomUUID().toString(),
                        duration = duration,
                        name = frequency.value,
                        entries = entries,
                        recurring = flag.value,
                        daySet = if (mode.value == LockManager.weeklyRoutineKey) days.value else emptySet(),
                        endTime = endTs,
                        timeRange = timeRange,
                        isPro = BillingManager.limitsLifted && RoutineStore.activeCount < 3,
                        isActive = LockManager.isNowBetween(schedule.first, schedule.second),
                        createdAt = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC),
                        isEnabled = if (days.value.isNotEmpty())
                            LocalDateTime.now().dayOfWeek.value in days.value
                                && RoutineStore.activeCount < 3
                        else RoutineStore.activeCount < 3,
                        isPaused = LockState.isBlocked(paused),
                        startTime = schedule.first,
                        endBoundaryTime = schedule.second,
                        updatedAt = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC),
                    )
                } else {
                    usageRecord.value = UsageRoutine(
                        limitMinutes = usageCounter.g(),
                        id = UUID.randomUUID().toString(),
                        name = if (frequency.value.length == 0)
                            "Usage of ${AppUtils.formatMinutes(usageCounter.g()).trim()}"
                        else frequency.value,
                        entries = entries,
                        isPro = BillingManager.limitsLifted && RoutineStore.activeCount < 3,
                        createdAt = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC),
                        currentUsageMinutes = 0,
                        daySet = days.value,
                        isEnabled = if (days.value.isNotEmpty())
                            LocalDateTime.now().dayOfWeek.value in days.value
                                && RoutineStore.activeUsageCount < 3
                        else RoutineStore.activeUsageCount < 3,
                        isPaused = LockState.isBlocked(paused),
                    )
                }
                // Unlike kind 0, loading ends true here, after the record is stored.
                loading.value = true
                detail.value = SnoozePresets.completionAction
                done.value = true
            }
        }
        return Unit
    }
}
