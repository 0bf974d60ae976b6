/*
 * Builds per-day usage summaries from UsageStatsManager for two seven-day windows and publishes
 * them into AppLockStore's shared fields. Each loop pass handles one day in each window. The
 * earlier window feeds timeUnlocked, while the recent window, which ends today, feeds
 * totalScreenTime, per-category minutes and per-package totals. Non-empty per-day entries in
 * categoryCachedUsages override the live sums. syncEnabled stays false from the start until every
 * result is stored; after that, updateTrigger is replaced and lockWallpapers runs.
 */
package app.lock

import android.app.usage.UsageStatsManager
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.grass.AppUtils
import kotlinx.coroutines.delay
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

suspend fun collectUsageStats(useDelay: Boolean, appLockStore: AppLockStore, lockWallpapers: () -> Unit, resetApps: Boolean) {
    // If the delay is cancelled or any later step throws, the flag stays false, because it is set
    // back to true only after all results are assigned.
    AppLockStore.syncEnabled = false

    if (useDelay) delay(5000)

    val totalScreenTime: MutableList<Long> = ArrayList()

    val timeUnlocked: MutableList<Long> = ArrayList()

    val categoryMap: MutableList<Map<Int, Long>> = ArrayList()
    val priorityMap: MutableList<String> = ArrayList()

    val usageTimes: MutableMap<String, Long> = LinkedHashMap()
    val lowerUsageTimes: MutableMap<String, Long> = LinkedHashMap()

    val today = Calendar.getInstance()
    val calendar = Calendar.getInstance()
    val calendarY = Calendar.getInstance()

    today[calendarY.get(Calendar.YEAR), calendarY.get(Calendar.MONTH), calendarY[Calendar.DAY_OF_MONTH], 0, 0] =
        0
    calendar[calendarY.get(Calendar.YEAR), calendarY.get(Calendar.MONTH), calendarY[Calendar.DAY_OF_MONTH], 23, 59] =
        59
    // The recent window starts six days before today's midnight, so pass 6 is today. The earlier
    // window starts 13 days before, so pass i of it lies 7 × 86,400,000 ms before pass i of the
    // recent window.
    val startCalendar = today.timeInMillis - TimeUnit.DAYS.toMillis(6)
    val sevenDaysStartTime = today.timeInMillis - TimeUnit.DAYS.toMillis(13)
    val usageStatsManager = appLockStore.appContext.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    var reservedSpan: Long = 0


    for (i in 0..6) {
        timeUnlocked.add(0L)
        totalScreenTime.add(0L)

        // Buckets -1 through 6 start at zero; -1 collects apps whose category is missing or
        // outside this set.
        var locks: MutableMap<Int, Long> = mutableMapOf(
            -1 to 0L,
            0 to 0L,
            1 to 0L,
            2 to 0L,
            3 to 0L,
            4 to 0L,
            5 to 0L,
            6 to 0L
        )

        // Days are stepped by a fixed 86,400,000 ms, and each range ends one second before the
        // next starts; for example, pass 0 runs from 13 days before today's midnight until
        // 23:59:59 of that day.
        val startTimeNew = sevenDaysStartTime + (86400000 * i)
        val endTimeNew = startTimeNew + TimeUnit.DAYS.toMillis(1) - 1000

        // Only known third-party apps whose last timestamp lies inside the range count. Foreground
        // time is truncated to whole minutes, so 150,000 ms adds 2.
        for (usageStats in usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, startTimeNew, endTimeNew)) {
            val packageName = usageStats.getPackageName()
            if (AppUtils.isThirdPartyApp(usageStats.packageName) &&
                AppLockStore.appInfos.containsKey(packageName) && usageStats.getLastTimeStamp() >= startTimeNew && usageStats.getLastTimeStamp() <= endTimeNew
            ) {
                val appUsage: Long = usageStats.getTotalTimeInForeground() / 1000 / 60
                timeUnlocked[i] += appUsage
            }
        }

        val startTime = startCalendar + (86400000 * i)
        val endTime = startTime + TimeUnit.DAYS.toMillis(1) - 1000

        for (usageStats in usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, startTime, endTime)) {
            if (AppUtils.isThirdPartyApp(usageStats.getPackageName()) && AppLockStore.appInfos.containsKey(
                    usageStats.getPackageName()
                )
                && usageStats.getLastTimeStamp() >= startTime && usageStats.getLastTimeStamp() <= endTime
            ) {
                var shouldProcessStats = false
                // A record is kept only when the time from range start to its last use exceeds its
                // foreground time. For example, a last use 3,600,000 ms after midnight with
                // 4,000,000 ms in the foreground is skipped.
                if (usageStats.getLastTimeUsed() - startTime > usageStats.getTotalTimeInForeground()) {
                    shouldProcessStats = true
                }
                if (shouldProcessStats) {
                    val appUsage: Long =
                        usageStats.getTotalTimeInForeground() / 1000 / 60
                    totalScreenTime[i] += appUsage

                    // A null category from appCategories is not a key of locks, so it also falls
                    // into bucket -1.
                    if (locks.containsKey(AppLockStore.appCategories[usageStats.getPackageName()])) {
                        locks[AppLockStore.appCategories[usageStats.getPackageName()]!!] =
                            locks[AppLockStore.appCategories[usageStats.getPackageName()]!!]!! + appUsage
                    } else locks[-1] = locks[-1]!! + appUsage


                    // Summed over all seven recent days per package, and used for the top-five
                    // list after the loop.
                    if (appUsage > 0) {
                        if (lowerUsageTimes.contains(usageStats.getPackageName())) {
                            lowerUsageTimes[usageStats.getPackageName()] = lowerUsageTimes[usageStats.getPackageName()]!! + appUsage
                        } else {
                            lowerUsageTimes[usageStats.getPackageName()] = appUsage
                        }
                    }

                    // Pass 6 is today. Its minutes go to reservedSpan and usageTimes, and each
                    // app's usageTime takes its running total, which reaches today's full sum once
                    // every record is read.
                    if (i == 6) {
                        reservedSpan += appUsage
                        if (usageTimes.contains(usageStats.getPackageName())) {
                            usageTimes[usageStats.getPackageName()] = usageTimes[usageStats.getPackageName()]!! + appUsage
                        } else {
                            usageTimes[usageStats.getPackageName()] = appUsage
                        }

                        if (AppLockStore.appInfos.containsKey(usageStats.getPackageName())) {
                            AppLockStore.appInfos[usageStats.getPackageName()]!!.usageTime = usageTimes[usageStats.getPackageName()]!!
                        }
                    }
                }
            }
        }


        // Pass 5 of the recent window is yesterday. Its live category buckets are written to the
        // cache only when no non-empty entry exists for that key.
        if (i == 5) {
            val yesterday = LocalDateTime.now().minusDays(1)
            val yesterdayString = yesterday.getYear().toString() + "-" + yesterday.getMonthValue() + "-" + yesterday.getDayOfMonth()

            // Keys are year-month-day without zero padding, so sorting parses them into
            // y*10000+m*100+d. For example, month 12 day 1 gives 1201 and sorts after month 9 day
            // 30 at 930, which string order would reverse. Any key that is not three integers
            // throws here. subList(1, 15) needs at least 15 entries, which the size check
            // guarantees.
            if (!AppLockStore.categoryCachedUsages.containsKey(yesterdayString) || AppLockStore.categoryCachedUsages[yesterdayString]!!.isEmpty()) {
                // populate categoryCachedUsages with yesterday's stats
                if (AppLockStore.categoryCachedUsages.size >= 15) {
                    // Drop the first entry in sort order and keep the next 14
                    AppLockStore.categoryCachedUsages = AppLockStore.categoryCachedUsages
                        .toList()
                        .sortedBy { it.first.split("-").map { part -> part.toInt() }.let { (y, m, d) -> y * 10000 + m * 100 + d } }
                        .subList(1, 15)
                        .toMap()
                        .toMutableMap()
                }

                // The map was trimmed to 14 entries first, so it holds at most 15 after this
                // insert. The trim sorts keys by date, so the oldest date is dropped.
                val adjustedLocks: MutableMap<String, Long> = LinkedHashMap()
                // Category keys are cached as strings; the lookup below turns them back into ints
                // with toInt.
                for (category in locks.keys) {
                    adjustedLocks[category.toString()] = locks[category]!!
                }
                AppLockStore.categoryCachedUsages[yesterdayString] = adjustedLocks
            }
        }

        // retrieve cached data, keyed by the local date ten seconds before each range ends
        val endDate = LocalDateTime.ofInstant(Instant.ofEpochSecond(endTime / 1000 - 10), ZoneId.systemDefault())
        // Subtracting ten seconds from the range end yields the local calendar day the range
        // covers, built in the same unpadded format as the cache keys.
        val dateKey = endDate.getYear().toString() + "-" + endDate.getMonthValue() + "-" + endDate.getDayOfMonth()
        val endDateNew = LocalDateTime.ofInstant(Instant.ofEpochSecond(endTimeNew / 1000 - 10), ZoneId.systemDefault())
        val dateKeyNew = endDateNew.getYear().toString() + "-" + endDateNew.getMonthValue() + "-" + endDateNew.getDayOfMonth()
        // A non-empty cached entry replaces the live figures for that recent day. locks is rebuilt
        // from it, and totalScreenTime[i] becomes the sum of its category minutes; for example,
        // {0: 30, 3: 15} gives 45.
        if (AppLockStore.categoryCachedUsages.containsKey(dateKey) && !AppLockStore.categoryCachedUsages[dateKey]!!
                .isEmpty()
        ) {
            var fullUsage: Long = 0
            locks = LinkedHashMap()
            for (entry in AppLockStore.categoryCachedUsages[dateKey]!!.entries) {
                fullUsage += entry.value
                locks[entry.key.toInt()] = entry.value
            }

            totalScreenTime[i] = fullUsage
        }

        // This runs after the block above and sets only timeUnlocked[i]; categoryMap[i] keeps
        // the recent window's categories.
        if (AppLockStore.categoryCachedUsages
                .containsKey(dateKeyNew) && !AppLockStore.categoryCachedUsages[dateKeyNew]!!
                .isEmpty()
        ) {
            var fullUsage: Long = 0
            for (entry in AppLockStore.categoryCachedUsages[dateKeyNew]!!.entries) {
                fullUsage += entry.value
            }

            timeUnlocked[i] = fullUsage
        }


        // Calendar's days start from 1 (Sunday); map them to 1 (Monday) through 7 (Sunday)
        val tempCalendar = Calendar.getInstance()
        // The weekday comes from the earlier window's day of this pass, which is seven
        // fixed-length days before the recent day of the same pass.
        tempCalendar.setTimeInMillis(startTimeNew)
        val dayOfWeek = when (tempCalendar.get(java.util.Calendar.DAY_OF_WEEK)) {
            2 -> 1   // Monday
            3 -> 2   // Tuesday
            4 -> 3   // Wednesday
            5 -> 4   // Thursday
            6 -> 5   // Friday
            7 -> 6   // Saturday
            else -> 7 // Sunday
        }

        priorityMap.add(LockManager.getDayName(dayOfWeek))
        categoryMap.add(locks)
    }


    // Store the results
    AppLockStore.pendingBlocks = totalScreenTime
    AppLockStore.pendingUnlocks = timeUnlocked
    AppLockStore.queuedApps = categoryMap
    AppLockStore.pendingLocks = priorityMap
    AppLockStore.usageTimes = usageTimes
    AppLockStore.reservedTime = reservedSpan

    // Packages are ordered by descending summed minutes and cut to five. Reversing a stable
    // ascending sort leaves tied packages in reverse insertion order.
    AppLockStore.emptyAppList = lowerUsageTimes.toList()
        .sortedBy { it.second }
        .reversed()
    if (AppLockStore.emptyAppList.size > 5) AppLockStore.emptyAppList = AppLockStore.emptyAppList.subList(0, 5)


    // Update lastUpdate and enable sync
    LockManager.lastUpdate = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)

    AppLockStore.syncEnabled = true

    // A new LiveData instance holding true is assigned here instead of setting a value, so only
    // code reading this new instance sees it.
    AppLockStore.updateTrigger = MutableLiveData(true)

    // Runs only after all results are stored and syncEnabled is true again.
    lockWallpapers.invoke()
    if (resetApps) AppLockStore.launcherPackages = LockManager.filterAppsDefault(
        12,
        emptyList(),
        true
    ).toMutableList()
}
