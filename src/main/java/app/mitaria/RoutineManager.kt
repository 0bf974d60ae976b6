/*
 * Loads the app's time-window routines and usage-limit routines from two JSON files into shared
 * companion maps. It keeps their lock windows, active flags and per-app index up to date, and
 * writes both files back after each change. The constructor parses both files, fills
 * dailyRoutines, usageRoutines and routinesByApp, and rolls forward any lock window that has
 * already ended. Each mutator changes the maps and then calls saveRoutines, which rebuilds both
 * files from the maps in full. The two getters first run updateActiveStates, which purges deleted
 * ids, deactivates expired one-off routines, recomputes the time-range, weekday and usage flags,
 * and recounts the active totals, so their results follow the current clock.
 */
package app.mitaria

import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.util.Log
import app.grass.AppUtils
import app.lock.AppLockStore
import app.lock.LockManager
import app.lock.MitaRiaDuration
import app.lock.Routine
import app.lock.UsageRoutine
import app.remote.WidgetHelper
import app.ui2.NavigableIndex
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset

class RoutineManager(private val context: Context) {
    /**
     * All state lives in the companion, so every RoutineManager instance reads and writes the same
     * maps and counters. Constructing another instance overwrites entries by key but does not
     * clear entries that are absent from the files.
     */
    companion object {
        /**
         * Keyed by the top-level key of the routine file. saveRoutines writes routine.id as that
         * key, so after one save the key and id match, which lookups by id in deleteRoutine,
         * setApps and toggleRoutineActiveState rely on.
         */
        val dailyRoutines = mutableMapOf<String, Routine>()
        val usageRoutines = mutableMapOf<String, UsageRoutine>()
        /**
         * Ids are never removed from this set. The getters skip them, and updateActiveStates
         * removes any map entry whose key is listed here.
         */
        val deletedIds = mutableSetOf<String>()
        /**
         * Maps a package name to the ids of the daily and usage routines that include it. A set
         * can be left empty after removals.
         */
        val routinesByApp = mutableMapOf<String, MutableSet<String>>()

        /**
         * Recomputed in full by updateActiveStates; toggleRoutineActiveState adjusts them by one
         * in between.
         */
        var activeRoutineCount = 0
        var activeUsageRoutineCount = 0
    }

    init {
        val content =
            AppUtils.readJsonFile(WidgetHelper.getMitaRiaFile(context)) // returns JSONObject

        // map<String, object>
        val now = LocalDateTime.now()
        // Despite the name, this holds epoch seconds: local midnight's wall-clock date-time read
        // as UTC. It is used only as the fallback for lastLockPeriodFetch.
        val startOfTodayMinutes =
            LocalDateTime.of(
                now.year,
                now.month,
                now.dayOfMonth,
                0,
                0,
                0,
                0,
            ).toEpochSecond(ZoneOffset.UTC)
        // Only the daily counter is reset here; the usage counter is reset before the second file
        // is read.
        activeRoutineCount = 0

        // Each value is read as a string and parsed again into its own JSONObject. A null result
        // from reading the file skips the loop.
        content?.keys()?.forEach { key ->
            val fullyParsedRoutineObject = JSONObject(AppUtils.getStringOrEmpty(content, key))
            val id = AppUtils.getStringOrEmpty(fullyParsedRoutineObject, "id")

            val routineTypeString = AppUtils.getStringOrEmpty(
                JSONObject(AppUtils.getStringOrEmpty(fullyParsedRoutineObject, "routine")),
                "routineType",
            )
            val routineDurationObj = JSONObject(AppUtils.getStringOrEmpty(fullyParsedRoutineObject, "routine"))
            // Only an exact match with the daily key id gives a daily duration; any other value,
            // including empty, is treated as weekly. start and end must be integer strings, or
            // toInt throws.
            val routineDuration = if (routineTypeString == LockManager.dailyRoutineKey.id) {
                MitaRiaDuration(
                    LockManager.dailyRoutineKey,
                    AppUtils.getStringOrEmpty(routineDurationObj, "start").toInt(),
                    AppUtils.getStringOrEmpty(routineDurationObj, "end").toInt(),
                )
            } else {
                MitaRiaDuration(
                    LockManager.weeklyRoutineKey,
                    AppUtils.getStringOrEmpty(routineDurationObj, "start").toInt(),
                    AppUtils.getStringOrEmpty(routineDurationObj, "end").toInt(),
                )
            }
            val name = AppUtils.getStringOrEmpty(fullyParsedRoutineObject, "name")
            val apps =
                AppUtils.jsonArrayToStrings(JSONArray(AppUtils.getStringOrEmpty(fullyParsedRoutineObject, "apps")))
            val repeat = AppUtils.getStringOrEmpty(fullyParsedRoutineObject, "repeat") == "true"
            // An empty strictMode value defaults to true, so strict mode is on unless the entry
            // says otherwise.
            val strictMode = if (AppUtils.getStringOrEmpty(fullyParsedRoutineObject, "strictMode").isEmpty()) {
                true
            } else {
                AppUtils.getStringOrEmpty(fullyParsedRoutineObject, "strictMode") == "true"
            }

            // Daily routines get an empty day set, which the weekday check below treats as every
            // day.
            val daysToLock = if (routineDuration.routineType == LockManager.weeklyRoutineKey) {
                AppUtils.jsonArrayToInts(JSONArray(AppUtils.getStringOrEmpty(fullyParsedRoutineObject, "daysToLock"))).toSet()
            } else {
                emptySet()
            }
            // Repeating routines get Long.MAX_VALUE, so the expiry tests in
            // toggleRoutineActiveState and updateActiveStates never fire for them. A non-repeating
            // entry needs a numeric value, or toLong throws.
            val projectedLockEndEpoch: Long = if (repeat) {
                Long.MAX_VALUE
            } else {
                AppUtils.getStringOrEmpty(fullyParsedRoutineObject, "projectedLockEndEpoch").toLong()
            }
            val isActive = AppUtils.getStringOrEmpty(fullyParsedRoutineObject, "isActive") == "true"
            val creationEpoch = AppUtils.getStringOrEmpty(fullyParsedRoutineObject, "creationEpoch").toLong()

            val timeRangeString =
                AppUtils.jsonArrayToStrings(JSONArray(AppUtils.getStringOrEmpty(fullyParsedRoutineObject, "timeRange")))
            // This is the default window for today, used only when the entry has no stored
            // lockStart or lockEnd.
            val (lockStart, lockEnd) = LockManager.getTimeRange(timeRangeString, null)

            var lockStart2 =
                if (AppUtils.getStringOrEmpty(fullyParsedRoutineObject, "lockStart")
                        .isEmpty()
                ) {
                    lockStart
                } else {
                    AppUtils.getStringOrEmpty(
                        fullyParsedRoutineObject,
                        "lockStart",
                    ).toLong()
                }
            var lockEnd2 =
                if (AppUtils.getStringOrEmpty(fullyParsedRoutineObject, "lockEnd").isEmpty()) {
                    lockEnd
                } else {
                    AppUtils.getStringOrEmpty(fullyParsedRoutineObject, "lockEnd").toLong()
                }
            var lastLockPeriodFetch = if (AppUtils.getStringOrEmpty(fullyParsedRoutineObject, "lastLockPeriodFetch")
                    .isEmpty()
            ) {
                startOfTodayMinutes
            } else {
                AppUtils.getStringOrEmpty(fullyParsedRoutineObject, "lastLockPeriodFetch").toLong()
            }
            // When the window has ended, judged by the local clock read as UTC seconds, it is
            // rolled. If today's window was already fetched, tomorrow's is fetched (base: start of
            // today plus 86400); otherwise today's is fetched again. Example: window 09:00–10:00,
            // now 11:00, fetch mark equal to today, so the window based on tomorrow is fetched and
            // the mark moves to tomorrow.
            if (lockEnd2 < now.toEpochSecond(ZoneOffset.UTC)) {
                if (lastLockPeriodFetch == AppUtils.startOfTodayEpochSeconds()) {
                    val range = LockManager.getTimeRange(
                        timeRangeString,
                        AppUtils.startOfTodayEpochSeconds() + 86400,
                    )
                    lockStart2 = range.first
                    lockEnd2 = range.second
                    lastLockPeriodFetch =
                        AppUtils.startOfTodayEpochSeconds() + 86400
                } else {
                    val range = LockManager.getTimeRange(timeRangeString, null)
                    lockStart2 = range.first
                    lockEnd2 = range.second
                    lastLockPeriodFetch =
                        AppUtils.startOfTodayEpochSeconds()
                }
            }

            // Counts every active routine, whether or not it is inside its window or scheduled for
            // today.
            if (isActive) activeRoutineCount++
            val isInLockTimeRange = LockManager.isNowBetween(
                lockStart2,
                lockEnd2,
            )
            val isTodayDayToLock = if (daysToLock.isEmpty()) {
                true
            } else {
                // dayOfWeek.value uses ISO numbering, Monday 1 to Sunday 7.
                daysToLock.contains(LocalDateTime.now().dayOfWeek.value)
            }
            // Stored under the file key, not under the id field.
            dailyRoutines[key] = Routine(
                id = id,
                routineDuration = routineDuration,
                name = name,
                apps = apps,
                repeat = repeat,
                daysToLock = daysToLock,
                projectedLockEndMinutes = projectedLockEndEpoch,
                timeRangeString = timeRangeString,
                isActive = isActive,
                isInLockTimeRange = isInLockTimeRange,
                creationEpoch = creationEpoch,
                isTodayDayToLock = isTodayDayToLock,
                strictMode = strictMode,
                lockStart = lockStart2,
                lockEnd = lockEnd2,
                lastLockPeriodFetch = lastLockPeriodFetch,
            )
            // Adds the id to the set of each listed package, creating the set on first use; a
            // repeated id is ignored by the set.
            for (app in apps) {
                if (routinesByApp.contains(app)) {
                    routinesByApp[app]!!.add(id)
                } else {
                    routinesByApp[app] = mutableSetOf(id)
                }
            }
        }

        // Usage routines live in a separate file in the data directory, with the same
        // string-per-key layout.
        val usageMitaRiaFile = File(WidgetHelper.getDataDir(context), "/usageMitaRia.txt")
        val contentUsage = AppUtils.readJsonFile(usageMitaRiaFile)
        activeUsageRoutineCount = 0
        contentUsage?.keys()?.forEach { key ->
            val singleRoutine = JSONObject(AppUtils.getStringOrEmpty(contentUsage, key))
            val id = AppUtils.getStringOrEmpty(singleRoutine, "id")
            val name = AppUtils.getStringOrEmpty(singleRoutine, "name")
            val apps = AppUtils.jsonArrayToStrings(JSONArray(AppUtils.getStringOrEmpty(singleRoutine, "apps")))
            val isActive = AppUtils.getStringOrEmpty(singleRoutine, "isActive") == "true"
            val threshold = AppUtils.getStringOrEmpty(singleRoutine, "threshold").toLong()
            val creationEpoch = AppUtils.getStringOrEmpty(singleRoutine, "creationEpoch").toLong()
            // An empty daysToLock falls back to LockManager.oneBasedDays. The trailing toSet
            // applies to whichever branch is taken.
            val daysToLock = if (AppUtils.getStringOrEmpty(singleRoutine, "daysToLock").isEmpty()) { LockManager.oneBasedDays } else {
                AppUtils.jsonArrayToInts(JSONArray(AppUtils.getStringOrEmpty(singleRoutine, "daysToLock"))) } .toSet()
            val strictMode = if (AppUtils.getStringOrEmpty(singleRoutine, "strictMode").isEmpty()) {
                true
            } else {
                AppUtils.getStringOrEmpty(singleRoutine, "strictMode") == "true"
            }
            if (isActive) activeUsageRoutineCount++
            val currentUsage = computeUsageMinutes(apps)
            val isTodayDayToLock = if (daysToLock.isEmpty()) {
                true
            } else {
                daysToLock.contains(LocalDateTime.now().dayOfWeek.value)
            }
            usageRoutines[key] = UsageRoutine(
                threshold = threshold,
                id = id,
                name = name,
                apps = apps,
                isActive = isActive,
                creationEpoch = creationEpoch,
                currentUsage = currentUsage,
                daysToLock = daysToLock,
                isTodayDayToLock = isTodayDayToLock,
                strictMode = strictMode
            )
            // Same index update as for daily routines, so one package's set can hold ids of both
            // kinds.
            for (app in apps) {
                if (routinesByApp.contains(app)) {
                    routinesByApp[app]!!.add(id)
                } else {
                    routinesByApp[app] = mutableSetOf(id)
                }
            }
        }
    }

    /**
     * A routineType of 0 removes from the daily map, and any other value removes from the usage
     * map. The id is still recorded in deletedIds and stripped from every app set, even if it was
     * in neither map. updateActiveStates already saves, and then saveRoutines writes both files
     * again under the label setApps.
     */
    fun deleteRoutine(routineType: Int, id: String) {
        if (routineType == 0) { // daily/weekly
            dailyRoutines.remove(id)
        } else { // usage
            usageRoutines.remove(id)
        }
        deletedIds.add(id)
        // Only the sets change, not the map's keys, so removing from them while iterating the
        // entries is allowed.
        for (app in routinesByApp) {
            if (app.value.contains(id)) {
                routinesByApp[app.key]!!.remove(id)
            }
        }
        updateActiveStates()
        saveRoutines("setApps")
    }

    /**
     * Refreshes all flags first, so this also rewrites both files on every call. It returns a new
     * map, keyed by id, of the active routines whose stored window contains now.
     */
    fun getActiveDailyRoutines(): MutableMap<String, Routine> {
        updateActiveStates()
        val activeRoutines = mutableMapOf<String, Routine>()
        for (routine in dailyRoutines.values) {
            if (routine.isActive && routine.isInLockTimeRange && !deletedIds.contains(routine.id)) {
                activeRoutines[routine.id] = routine
            }
        }
        return activeRoutines
    }

    /**
     * isThresholdReached already includes the weekday check, as set in updateActiveStates.
     */
    fun getActiveUsageRoutines(): MutableMap<String, UsageRoutine> {
        updateActiveStates()
        val activeRoutines = mutableMapOf<String, UsageRoutine>()
        for (routine in usageRoutines.values) {
            if (routine.isActive && routine.isThresholdReached && !deletedIds.contains(routine.id)) {
                activeRoutines[routine.id] = routine
            }
        }
        return activeRoutines
    }

    fun computeUsageMinutes(specificApps: List<String>): Long {
        // Without usage-access permission, every routine reads as zero minutes, so no threshold
        // above zero is reached.
        if (!NavigableIndex.hasUsageStatsPermission(context)) return 0
        // The window runs from local midnight to 24 h later, in milliseconds.
        val now = LocalDateTime.now()
        // start of today in epoch milliseconds
        val startOfDayEpochSeconds = LocalDateTime.of(
            now.year,
            now.month,
            now.dayOfMonth,
            0,
            0,
            0,
            0,
        ).atZone(ZoneId.systemDefault()).toEpochSecond() * 1000L
        var totalMinutes = 0L
        val usageStatsManager =
            context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        // INTERVAL_BEST lets the system choose the bucket size, so a package may appear in more
        // than one entry, and each matching entry is added.
        val queryUsageStats: List<UsageStats> = usageStatsManager.queryUsageStats(
            UsageStatsManager.INTERVAL_BEST,
            startOfDayEpochSeconds,
            startOfDayEpochSeconds + 86_400_000,
        )
        for (usageStats in queryUsageStats) {
            if (AppUtils.isThirdPartyApp(usageStats.packageName)) {
                // An entry counts only if the package is a third-party app, appears in both
                // AppLockStore.launcherPackages and specificApps, and its last use falls inside
                // today's window.
                if (AppLockStore.launcherPackages.contains(usageStats.packageName) &&
                    specificApps.contains(usageStats.packageName) &&
                    (startOfDayEpochSeconds <= usageStats.lastTimeStamp && usageStats.lastTimeStamp <= startOfDayEpochSeconds + 86_400_000)
                ) {
                    // Each entry is truncated to whole minutes before it is added. For example,
                    // 119,999 ms adds 1, and two entries of 90 s each add 2 rather than 3.
                    totalMinutes += usageStats.totalTimeInForeground / 1000 / 60
                }
            }
        }
        return totalMinutes
    }

    fun saveRoutines(calledFrom: String) {
        // The maps are keyed by routine.id. Derived flags such as isInLockTimeRange,
        // isTodayDayToLock, currentUsage and isThresholdReached are not written; they are
        // recomputed on load. calledFrom appears only in the debug log.
        val toWriteObject = mutableMapOf<String, Map<String, Any?>>()
        for (routine in dailyRoutines.values) {
            toWriteObject[routine.id] = mapOf(
                "id" to routine.id,
                "routine" to mapOf(
                    "routineType" to routine.routineDuration.routineType.id,
                    "start" to routine.routineDuration.start,
                    "end" to routine.routineDuration.end,
                ),
                "name" to routine.name,
                "apps" to routine.apps,
                "repeat" to routine.repeat,
                "daysToLock" to routine.daysToLock,
                "projectedLockEndEpoch" to routine.projectedLockEndMinutes,
                "timeRange" to routine.timeRangeString,
                "isActive" to routine.isActive,
                "creationEpoch" to routine.creationEpoch,
                "strictMode" to routine.strictMode,
                "lockStart" to routine.lockStart,
                "lockEnd" to routine.lockEnd,
                "lastLockPeriodFetch" to routine.lastLockPeriodFetch,
            )
        }
        val contentUSage = mutableMapOf<String, Map<String, Any?>>()
        for (routine in usageRoutines.values) {
            contentUSage[routine.id] = mapOf(
                "id" to routine.id,
                "name" to routine.name,
                "apps" to routine.apps,
                "daysToLock" to routine.daysToLock,
                "isActive" to routine.isActive,
                "creationEpoch" to routine.creationEpoch,
                "threshold" to routine.threshold,
                "strictMode" to routine.strictMode,
            )
        }
        // JSONObject turns the nested maps, lists and sets into JSON objects and arrays.
        val jsonObject = JSONObject(toWriteObject)
        val jsonUsage = JSONObject(contentUSage)
        WidgetHelper.writeTextToFile(WidgetHelper.getMitaRiaFile(context), jsonObject.toString())
        WidgetHelper.writeTextToFile(File(WidgetHelper.getDataDir(context), "/usageMitaRia.txt"), jsonUsage.toString())
        Log.d("", "DBRoutinesUpdate: updated routines from $calledFrom")
    }

    /**
     * Updates the routine's apps if the routine exists, then brings routinesByApp in line with the
     * new list for this id, whether or not the routine was found.
     */
    fun setApps(id: String, routineType: Int, apps: List<String>) {
        if (routineType == 0) { // daily/weekly
            if (dailyRoutines.contains(id)) {
                dailyRoutines[id]!!.apps = apps
            }
        } else { // usage
            if (usageRoutines.contains(id)) {
                usageRoutines[id]!!.apps = apps
            }
        }
        // For packages already in the index, the id is dropped where the package is no longer
        // listed and added where it now is.
        for (app in routinesByApp) {
            if (app.value.contains(id)) {
                if (!apps.contains(app.key)) {
                    routinesByApp[app.key]!!.remove(id)
                }
            } else if (apps.contains(app.key)) {
                routinesByApp[app.key]!!.add(id)
            }
        }
        // New packages get their sets in this second pass, because adding keys while iterating the
        // map above would throw ConcurrentModificationException.
        for (app in apps) {
            if (!routinesByApp.contains(app)) {
                routinesByApp[app] = mutableSetOf(id)
            }
        }
        saveRoutines("setApps")
    }

    /**
     * Flips isActive and adjusts the matching counter by one. When an expired daily or weekly
     * routine is switched on, it also recomputes projectedLockEndMinutes in epoch minutes. Both
     * files are saved at the end.
     */
    fun toggleRoutineActiveState(routineType: Int, id: String) { // 0 = daily/weekly, 1 = usage
        if (routineType == 0) { // daily/weekly
            if (dailyRoutines.contains(id)) {
                dailyRoutines[id]!!.isActive = !dailyRoutines[id]!!.isActive
                val isActive = dailyRoutines[id]!!.isActive
                // The local wall clock is read as UTC and divided down to minutes, matching the
                // scale of projectedLockEndMinutes.
                val epochMinutesNow =
                    LocalDateTime.now().toEpochSecond(ZoneOffset.UTC) / 60
                val today = LocalDateTime.now()
                val startOfTodayEpoch =
                    LocalDateTime.of(
                        today.year,
                        today.month,
                        today.dayOfMonth,
                        0,
                        0,
                        0,
                        0,
                    ).toEpochSecond(ZoneOffset.UTC) / 60

                if (isActive) {
                    // add projectedLockEndEpoch to current epoch if it has passed
                    val expired = epochMinutesNow > dailyRoutines[id]!!.projectedLockEndMinutes
                    if (expired) {
                        if (dailyRoutines[id]!!.routineDuration.routineType == LockManager.weeklyRoutineKey) {
                            // Takes the first entry of the day set and adds that many days to
                            // today's midnight plus the end minute. For example, first day 3 and
                            // end 600 give start of today + 4320 + 600. first throws on an empty
                            // set.
                            val dayTotime = dailyRoutines[id]!!.daysToLock.first()
                            val totalDays = dayTotime
                            dailyRoutines[id]!!.projectedLockEndMinutes =
                                (totalDays * 1440) + dailyRoutines[id]!!.routineDuration.end + startOfTodayEpoch
                        } else {
                            // Daily case: today's midnight plus the end minutes, moved one day
                            // later if that time has already passed. For example, end 600 (10:00)
                            // at 11:00 gives tomorrow's midnight + 600.
                            dailyRoutines[id]!!.projectedLockEndMinutes =
                                startOfTodayEpoch + dailyRoutines[id]!!.routineDuration.end
                            if (dailyRoutines[id]!!.projectedLockEndMinutes < epochMinutesNow) {
                                dailyRoutines[id]!!.projectedLockEndMinutes += 1440
                            }
                        }
                    }
                    activeRoutineCount++
                } else {
                    activeRoutineCount--
                }
            }
        } else { // usage
            if (usageRoutines.contains(id)) {
                usageRoutines[id]!!.isActive = !usageRoutines[id]!!.isActive
                if (usageRoutines[id]!!.isActive) {
                    activeUsageRoutineCount++
                } else {
                    activeUsageRoutineCount--
                }
            }
        }
        saveRoutines("toggleRoutineActiveState")
    }

    /**
     * Refreshes every flag and both counters from the clock and usage stats, then saves. Both
     * getters and deleteRoutine call this.
     */
    fun updateActiveStates() {
        // for daily routines, check if we are within the time range
        // for usage routines, check if the usage threshold has been reached
        val now = LocalDateTime.now()
        // Purges deleted ids from both maps; deletedIds itself keeps them.
        for (deletedRoutine in deletedIds) {
            if (dailyRoutines.contains(deletedRoutine)) {
                dailyRoutines.remove(deletedRoutine)
            }
            if (usageRoutines.contains(deletedRoutine)) {
                usageRoutines.remove(deletedRoutine)
            }
        }
        var localActiveRoutineCount = 0
        // toggleRoutineActiveState may run inside this loop. It changes only fields and counters,
        // never the map's keys, and the counters are overwritten at the end anyway.
        for (routine in dailyRoutines) {
            // daily routines
            if (routine.value.isActive) {
                if (!routine.value.repeat) {
                    val epochMinutesNow = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC) / 60
                    // A one-off routine past its projected end is switched off. The call flips the
                    // flag, so this relies on the routine being active here.
                    if (epochMinutesNow > routine.value.projectedLockEndMinutes) {
                        toggleRoutineActiveState(0, routine.value.id)
                    }
                }
                // The window flag uses lockStart and lockEnd as they stand. The roll further down
                // runs afterwards, so a rolled window only shows up in this flag on the next call.
                dailyRoutines[routine.value.id]!!.isInLockTimeRange =
                    LockManager.isNowBetween(
                        routine.value.lockStart,
                        routine.value.lockEnd,
                    )
                dailyRoutines[routine.value.id]!!.isTodayDayToLock =
                    if (dailyRoutines[routine.value.id]!!.daysToLock.isEmpty()) {
                        true
                    } else {
                        dailyRoutines[routine.value.id]!!.daysToLock.contains(LocalDateTime.now().dayOfWeek.value)
                    }
                // Checked again because the toggle above may have just deactivated the routine.
                if (routine.value.isActive) localActiveRoutineCount++
            }
            // Runs for every routine, active or not, with the same rolling rule as the
            // constructor.
            if (routine.value.lockEnd < now.toEpochSecond(ZoneOffset.UTC)) {
                if (routine.value.lastLockPeriodFetch == AppUtils.startOfTodayEpochSeconds()) {
                    val lockTimes = LockManager.getTimeRange(
                        routine.value.timeRangeString,
                        AppUtils.startOfTodayEpochSeconds() + 86400,
                    )
                    routine.value.lockStart = lockTimes.first
                    routine.value.lockEnd = lockTimes.second
                    routine.value.lastLockPeriodFetch =
                        AppUtils.startOfTodayEpochSeconds() + 86400
                } else {
                    val lockTimes =
                        LockManager.getTimeRange(routine.value.timeRangeString, null)
                    routine.value.lockStart = lockTimes.first
                    routine.value.lockEnd = lockTimes.second
                    routine.value.lastLockPeriodFetch =
                        AppUtils.startOfTodayEpochSeconds()
                }
            }
        }
        var localActiveUsageRoutineCount = 0
        for (routine in usageRoutines) {
            // usage routines
            if (routine.value.isActive) {
                // Unlike the constructor, there is no empty-set shortcut here, so an empty
                // daysToLock makes this flag false.
                usageRoutines[routine.value.id]!!.isTodayDayToLock =
                    usageRoutines[routine.value.id]!!.daysToLock.contains(LocalDateTime.now().dayOfWeek.value)
                // Only active usage routines are refreshed. Inactive ones keep their last flags,
                // which the getter ignores through its isActive check.
                val isThresholdReached =
                    computeUsageMinutes(routine.value.apps) >= routine.value.threshold

                usageRoutines[routine.value.id]!!.isThresholdReached =
                    (isThresholdReached) && usageRoutines[routine.value.id]!!.isTodayDayToLock
                usageRoutines[routine.value.id]!!.currentUsage =
                    computeUsageMinutes(routine.value.apps)
                localActiveUsageRoutineCount++
            }
        }

        // These recounts replace the values adjusted one by one, including any changes made by
        // toggles during the loop.
        activeRoutineCount = localActiveRoutineCount
        activeUsageRoutineCount = localActiveUsageRoutineCount

        saveRoutines("updateActiveStates")
    }
}
