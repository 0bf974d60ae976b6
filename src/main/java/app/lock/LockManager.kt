/*
 * LockManager turns the preset lock and snooze states into time windows, answers whether an app is
 * blocked and for how long, and builds the text shown for each state. It also filters the apps in
 * AppLockStore.appInfos by category, lock status and usage, and returns them sorted by usage. Lock
 * status combines the app's own state with the routines in RoutineManager and the bypass settings
 * in AppLockStore. Every timestamp here is read as
 * LocalDateTime.now().atZone(UTC).toEpochSecond(), so windows and checks agree only with epochs
 * made the same way. The only mutable fields are lastUpdate and loadingState.
 */
package app.lock

import M0.J_2
import androidx.lifecycle.D_2
import app.grass.AppUtils
import app.grass.formatDuration
import app.grass.Caption
import app.grass.NamedString
import app.grass.SnoozePresets.betweenLabel
import app.grass.SnoozePresets.duration0m
import app.grass.SnoozePresets.duration1h
import app.grass.SnoozePresets.duration30m
import app.grass.SnoozePresets.duration3h
import app.grass.SnoozePresets.duration5hPlus
import app.grass.SnoozePresets.greaterThanLabel
import app.grass.SnoozePresets.lowerThanLabel
import app.grass.SnoozePresets.sbCa
import app.grass.SnoozePresets.sbCg
import app.grass.SnoozePresets.sbCi
import app.grass.SnoozePresets.sbCm
import app.grass.SnoozePresets.sbCn
import app.grass.SnoozePresets.sbCo
import app.grass.SnoozePresets.sbCs
import app.grass.SnoozePresets.sbCv
import app.grass.SnoozePresets.sbLo
import app.grass.SnoozePresets.sbUo
import app.grass.SnoozePresets.snooze15m
import app.grass.SnoozePresets.snooze1h
import app.grass.SnoozePresets.snooze30m
import app.grass.SnoozePresets.snooze3h
import app.grass.SnoozePresets.snoozeIndefinitely
import app.grass.SnoozePresets.snoozeMidnight
import app.grass.SnoozePresets.snoozeOptions
import app.grass.SnoozePresets.snoozeTillMorning
import app.grass.SnoozePresets.unmute15m
import app.grass.SnoozePresets.unmute1h
import app.grass.SnoozePresets.unmute30m
import app.grass.SnoozePresets.unmute3h
import app.grass.SnoozePresets.unmuteAppCloses
import app.grass.SnoozePresets.unmuteIndefinitely
import app.grass.SnoozePresets.unmuteMidnight
import app.grass.SnoozePresets.unmuteTillMorning
import app.mitaria.RoutineManager
import com.calbetix.touchgrass.R
import java.time.LocalDateTime
import java.time.ZoneOffset.UTC

object LockManager {
    //-1L if unlocked
    fun createLockWindow(lockState: NamedString): LockWindow = when {
        // Each fixed-length branch sets start to the current epoch second and end to start plus
        // the preset length. For 15 minutes that is 900 seconds, so a window opened at epoch 1000
        // ends at 1900. The unmute and snooze variants of a length share one branch and differ
        // only in the stored lockState.
        lockState == unmute15m || lockState == snooze15m -> {
            LockWindow(
                lockState,
                start = LocalDateTime.now().atZone(UTC).toEpochSecond(),
                end = LocalDateTime.now()
                    .atZone(UTC)
                    .plusSeconds(15 * 60)
                    .toEpochSecond()
            )
        }

        lockState == unmute30m || lockState == snooze30m -> {
            LockWindow(
                lockState,
                start = LocalDateTime.now().atZone(UTC).toEpochSecond(),
                end = LocalDateTime.now()
                    .atZone(UTC)
                    .plusSeconds(30 * 60)
                    .toEpochSecond()
            )
        }

        lockState == unmute1h || lockState == snooze1h -> {
            LockWindow(
                lockState,
                start = LocalDateTime.now().atZone(UTC).toEpochSecond(),
                end = LocalDateTime.now()
                    .atZone(UTC)
                    .plusSeconds(60 * 60)
                    .toEpochSecond()
            )
        }

        // 60 * 60 * 3 is 10800 seconds. A window started at 1000 ends at 11800.
        lockState == unmute3h || lockState == snooze3h -> {
            LockWindow(
                lockState,
                start = LocalDateTime.now().atZone(UTC).toEpochSecond(),
                end = LocalDateTime.now()
                    .atZone(UTC)
                    .plusSeconds(60 * 60 * 3)
                    .toEpochSecond()
            )
        }

        lockState == unmuteMidnight || lockState == snoozeMidnight -> {
            val today = LocalDateTime.now()
            // The end is 23:59:59 of the current calendar day, so the window shortens as the day
            // goes on. Opened at 23:00:00, it lasts 3599 seconds.
            val midnight = LocalDateTime.of(
                today.year, today.month, today.dayOfMonth,
                23, 59, 59, 0
            )
                .atZone(UTC)
                .toEpochSecond()
            LockWindow(
                lockState,
                start = LocalDateTime.now().atZone(UTC).toEpochSecond(),
                end = midnight
            )
        }

        lockState == unmuteTillMorning || lockState == snoozeTillMorning -> {
            val today = LocalDateTime.now()
            // At 6:00 or later, start of today plus 30 * 3600 lands on 06:00 tomorrow. At 08:15
            // that gives a window of 21h45m. Before 6:00, the end is 06:00 today, so at 05:30 the
            // window lasts 30 minutes.
            val endTimestamp = when {
                today.hour >= 6 -> { // Current time is after 6am: until 6am tomorrow
                    LocalDateTime.of(
                        today.year, today.month, today.dayOfMonth,
                        0, 0, 0, 0
                    ).atZone(UTC).toEpochSecond() + 30 * 3600
                }
                else -> { // Current time is before 6am: until 6am today
                    LocalDateTime.of(
                        today.year, today.month, today.dayOfMonth,
                        6, 0, 0, 0
                    ).atZone(UTC).toEpochSecond()
                }
            }
            LockWindow(
                lockState,
                start = LocalDateTime.now().atZone(UTC).toEpochSecond(),
                end = endTimestamp
            )
        }

        // The end is set to Long.MAX_VALUE. getRemainingSeconds returns Long.MAX_VALUE for both
        // indefinite states without reading end.
        lockState == unmuteIndefinitely || lockState == snoozeIndefinitely -> {
            LockWindow(
                lockState,
                start = LocalDateTime.now().atZone(UTC).toEpochSecond(),
                end = Long.MAX_VALUE
            )
        }

        // unmuteAppCloses and every unlisted state get end -1. isBlockedAt handles unmuteAppCloses
        // before it compares end. For any other state, -1 is never at or after now, so the final
        // comparison there returns false.
        lockState == unmuteAppCloses -> {
            LockWindow(
                lockState,
                start = LocalDateTime.now().atZone(UTC).toEpochSecond(),
                end =  -1L
                )
        }

        else -> LockWindow(lockState,
            start = LocalDateTime.now().atZone(UTC).toEpochSecond(),
            end =  -1L)
    }

    /**
     * Values 1 to 6 give Monday to Saturday, and every other value gives Sunday. That includes
     * both 0 and 7, so indexes from zeroBasedDays and oneBasedDays both end on Sunday.
     */
    fun getDayName(day: Int): String {
        return when (day) {
            1 -> "Monday"
            2 -> "Tuesday"
            3 -> "Wednesday"
            4 -> "Thursday"
            5 -> "Friday"
            6 -> "Saturday"
            else -> "Sunday" // 0 or default case for Sunday
        }
    }

    /**
     * Selection runs in three stages. Apps are first collected by lock state and category, then
     * kept only if they fit the usage range, and finally sorted by usageTime from high to low. The
     * result holds package names, not appInfos keys. With the defaults, the range runs from 0 to
     * Int.MAX_VALUE, so the usage stage keeps every collected app whose usageTime is not negative.
     */
    fun filterApps(
        filters: List<Caption>,
        m_showAll: Boolean = false,
        usageFilterRangeType: Caption = betweenLabel, // Greater than, Lower than, Between
        usageFilter: List<Caption> = listOf(duration0m, duration5hPlus) // List of dropdown values for Greater than, Lower than, Between
    ): java.util.ArrayList<String> {
        // Step 1: collect the apps matching the filters; sbLo/sbUo first narrow the candidate apps
        val post_set = java.util.ArrayList<String>()
        // showAll skips every category and lock filter but still applies the usage range in step
        // 2.
        if (m_showAll) {
            post_set.addAll(AppLockStore.appInfos.keys)
        } else {
            var init_set = java.util.ArrayList<String>()
            val filters_copy = java.util.ArrayList(filters)
            // sbLo or sbUo narrows init_set and is removed from filters_copy, so the loop below
            // only tests the remaining filters. If both are present, only sbLo narrows the set.
            // sbUo then stays in filters_copy and is tested in the loop like any other filter.
            if (filters.contains(sbLo) || filters.contains(sbUo)) {
                if (filters.contains(sbLo)) {
                    for (app in AppLockStore.appInfos.keys) {
                        if (matchesFilter(sbLo,app)) {
                            init_set.add(app)
                        }
                    }
                    filters_copy.remove(sbLo)
                } else {
                    for (app in AppLockStore.appInfos.keys) {
                        if (matchesFilter(sbUo,app)) {
                            init_set.add(app)
                        }
                    }
                    filters_copy.remove(sbUo)
                }
            } else {
                init_set.addAll(AppLockStore.appInfos.keys)
            }
            // An app is added once for each remaining filter it matches. If no filter remains, for
            // example when filters holds only sbLo, post_set stays empty.
            for (filter: Caption in filters_copy) {
                for (app in init_set) {
                    if (matchesFilter(filter,app)) {
                        post_set.add(app)
                    }
                }
            }
        }


        // Step 2: Filter based on usage time range
        val filteredApps = java.util.ArrayList<String>()

        // The !! lookups rely on every name in post_set being a key of appInfos. Step 1 takes its
        // names from those keys.
        for (app in post_set) {
            val appData = AppLockStore.appInfos[app]!!
            // If usageFilterRangeType is none of the three labels, or usageFilter[0] matches no
            // listed duration, no app is kept.
            when (usageFilterRangeType) {
                greaterThanLabel -> {
                    // Handle "Greater than" with specific dropdown values
                    when (usageFilter[0]) {
                        // "Greater than" uses >= against 30, 60, 180 and 300, except for
                        // duration0m, which requires strictly above 0. With duration1h, an app at
                        // 60 is kept and one at 59 is not.
                        duration0m -> if (appData.usageTime > 0) filteredApps.add(app)
                        duration30m -> if (appData.usageTime >= 30) filteredApps.add(app)
                        duration1h -> if (appData.usageTime >= 60) filteredApps.add(app)
                        duration3h -> if (appData.usageTime >= 180) filteredApps.add(app)
                        duration5hPlus -> if (appData.usageTime >= 300) filteredApps.add(app)
                    }
                }
                lowerThanLabel -> {
                    // Handle "Lower than" with specific dropdown values
                    when (usageFilter[0]) {
                        // "Lower than" is the mirror test. It uses < against each threshold, and
                        // <= for duration0m, so only a usageTime of 0 or below passes there.
                        duration0m -> if (appData.usageTime <= 0) filteredApps.add(app)
                        duration30m -> if (appData.usageTime < 30) filteredApps.add(app)
                        duration1h -> if (appData.usageTime < 60) filteredApps.add(app)
                        duration3h -> if (appData.usageTime < 180) filteredApps.add(app)
                        duration5hPlus -> if (appData.usageTime < 300) filteredApps.add(app)
                    }
                }
                betweenLabel -> {
                    // Handle "Between" with two specific values
                    val fromValue = usageFilter[0]
                    val toValue = usageFilter[1]
                    //add fromValue from and toValue to list and sort it
                    val fromToValues = arrayListOf<Int>()
                    fromToValues.add(
                        when (fromValue) {
                            duration0m -> 0
                            duration30m -> 30
                            duration1h -> 60
                            duration3h -> 180
                            else -> Int.MAX_VALUE
                        }
                    )
                    fromToValues.add(
                        when (toValue) {
                            duration0m -> 0
                            duration30m -> 30
                            duration1h -> 60
                            duration3h -> 180
                            else -> Int.MAX_VALUE
                        }
                    )
                    // Sorting makes the order of the two picks irrelevant. duration1h and
                    // duration30m give [30, 60], and the range check below includes both ends.
                    fromToValues.sort()

                    val minUsage: Int = fromToValues[0]
                    val maxUsage: Int = fromToValues[1]

                    if (appData.usageTime in minUsage..maxUsage) {
                        filteredApps.add(app)
                    }
                }
            }
        }
        // Step 3: order the App based on usage time Descending
        val appList = filteredApps.map { app -> Pair(
            AppLockStore.appInfos[app]!!.usageTime,
            AppLockStore.appInfos[app]!!.packageName) }.sortedByDescending { it.first }.toMutableList()
        // Ties in usageTime keep their step 2 order because sortedByDescending is stable. Only the
        // packageName of each pair is copied out.
        val ordered_set = java.util.ArrayList<String>()
        for (second in appList) {
            ordered_set.add(second.second)
        }
        return ordered_set
    }

    // The callers' name for filterApps with its defaults: mask 12 or 14 leaves the usage range at its defaults.
    fun filterAppsDefault(mask: Int, filters: List<Caption>, showAll: Boolean) = filterApps(filters, showAll)

    /**
     * These indexes match getCategoryName, getCategoryColor and the appCategory values tested in
     * matchesFilter. sbCo and any other caption give -1, which those two methods show as "Other"
     * in grey.
     */
    fun getFilterCategoryIndex(filter: Caption): Int {
        return when {
            filter == sbCg -> 0
            filter == sbCa -> 1
            filter == sbCv -> 2
            filter == sbCi -> 3
            filter == sbCs -> 4
            filter == sbCn -> 5
            filter == sbCm -> 6
            else -> -1
        }
    }

    /**
     * Category indexes 0 to 6 give names, and any other index, including -1, gives "Other".
     */
    fun getCategoryName(i_c: Int): String {
        return when (i_c) {
            0 -> "Games"
            1 -> "Music"
            2 -> "Videos"
            3 -> "Photos"
            4 -> "Social"
            5 -> "News"
            6 -> "Maps"
            else -> "Other"
        }
    }

    /**
     * The index order is the same as in getCategoryName. Any index outside 0 to 6 takes the last,
     * grey entry.
     */
    fun getCategoryColor(i_c: Int): androidx.compose.ui.graphics.Color {
        return when (i_c) {
            //Games, Music, Videos, Photos, Social, News, Maps, Other
            //Red, Blue, Purple, Orange, Green, Dark Blue, Teal, Grey
            0 -> J_2.f(255, 0, 0)
            1 -> J_2.f(0, 128, 255)
            2 -> J_2.f(128, 0, 128)
            3 -> J_2.f(255, 165, 0)
            4 -> J_2.f(0, 255, 0)
            5 -> J_2.f(0, 0, 139)
            6 -> J_2.f(0, 150, 136)
            else -> J_2.f(128, 128, 128)
        }
    }

    /**
     * The result is a title and a body. Timed states put the formatted remaining time in front of
     * a time-left string. unmute states use unlock_time_left and snooze states use
     * lockout_time_left.
     */
    fun buildLockMessage(appName: String, lockWindow: LockWindow): Pair<String, String> {
        val start = lockWindow.start
        val end = lockWindow.end
        val lockDuration = end - start
        val lockState = lockWindow.lockState
        // The lockDuration terms cancel, so remainingTime equals getRemainingSeconds(lockState,
        // end). For a window from 1000 to 1900 checked at 1300, it is 600.
        val remainingTime = lockDuration - (lockDuration - getRemainingSeconds(lockState, end))
        // Seconds are multiplied by 1000 before formatting. The indefinite and app-closes branches
        // below never use this value.
        var duration = formatDuration(remainingTime*1000, showSeconds = true)

        return when {
            lockState == unmute15m -> Pair(s7.D_2.D().getString(R.string.snooze_15m_message), duration + s7.D_2.D().getString(R.string.unlock_time_left))
            lockState == unmute30m -> Pair(s7.D_2.D().getString(R.string.snooze_30m_message), duration + s7.D_2.D().getString(R.string.unlock_time_left))
            lockState == unmute1h -> Pair(s7.D_2.D().getString(R.string.snooze_1h_message), duration + s7.D_2.D().getString(R.string.unlock_time_left))
            lockState == unmute3h -> Pair(s7.D_2.D().getString(R.string.snooze_3h_message), duration + s7.D_2.D().getString(R.string.unlock_time_left))
            lockState == unmuteMidnight -> Pair(s7.D_2.D().getString(R.string.snooze_midnight_message), duration + s7.D_2.D().getString(R.string.unlock_time_left))
            lockState == unmuteTillMorning -> Pair(s7.D_2.D().getString(R.string.snooze_morning_message), duration + s7.D_2.D().getString(R.string.unlock_time_left))
            // The app-closes body is the app name followed by the app-closes message, with no time
            // shown.
            lockState == unmuteAppCloses -> Pair(s7.D_2.D().getString(R.string.mode_app_closes_lock_title), appName + " " + s7.D_2.D().getString(R.string.mode_app_closes_lock_message))
            lockState == unmuteIndefinitely -> Pair(s7.D_2.D().getString(R.string.snooze_indefinitely_message), s7.D_2.D().getString(R.string.snooze_indefinitely_message_2))

            lockState == snooze15m -> Pair(s7.D_2.D().getString(R.string.snooze_15m), duration + s7.D_2.D().getString(R.string.lockout_time_left))
            lockState == snooze30m -> Pair(s7.D_2.D().getString(R.string.snooze_30m), duration + s7.D_2.D().getString(R.string.lockout_time_left))
            lockState == snooze1h -> Pair(s7.D_2.D().getString(R.string.snooze_1h), duration + s7.D_2.D().getString(R.string.lockout_time_left))
            lockState == snooze3h -> Pair(s7.D_2.D().getString(R.string.snooze_3h), duration + s7.D_2.D().getString(R.string.lockout_time_left))
            lockState == snoozeMidnight -> Pair(s7.D_2.D().getString(R.string.snooze_midnight), duration + s7.D_2.D().getString(R.string.lockout_time_left))
            lockState == snoozeTillMorning -> Pair(s7.D_2.D().getString(R.string.snooze_morning), duration + s7.D_2.D().getString(R.string.lockout_time_left))
            // Any state not listed falls to a fixed English pair instead of a resource string.
            lockState == snoozeIndefinitely -> Pair(s7.D_2.D().getString(R.string.snooze_indefinitely), s7.D_2.D().getString(R.string.snooze_indefinitely_2))
            else -> Pair("Unlocked forever", "Unlocked forever. Lock it and touch grass!!!")
        }
    }

    @JvmField
    var lastUpdate = 0L
    fun getLastUpdate(): Long  = lastUpdate

    /**
     * Each state gives a title, a message and a symbol string. The unmute and snooze states of the
     * same length share a symbol. Unknown states give "Unlock" twice and an empty symbol.
     */
    fun getLockNotice(appLockedState: NamedString): Triple<String, String, String> {
        return when {
            appLockedState == unmute15m -> Triple(
                s7.D_2.D().getString(R.string.mode_15m_lock_title),
                s7.D_2.D().getString(R.string.mode_15m_lock_message),
                "⚡"
            )

            appLockedState == unmute30m -> Triple(
                s7.D_2.D().getString(R.string.mode_30m_lock_title),
                s7.D_2.D().getString(R.string.mode_30m_lock_message),
                "⏳"
            )

            appLockedState == unmute1h -> Triple(
                s7.D_2.D().getString(R.string.mode_1h_lock_title),
                s7.D_2.D().getString(R.string.mode_1h_lock_message),
                "⌛"
            )

            appLockedState == unmute3h -> Triple(
                s7.D_2.D().getString(R.string.mode_3h_lock_title),
                s7.D_2.D().getString(R.string.mode_3h_lock_message),
                "\u23f2\ufe0f"
            )

            appLockedState == unmuteMidnight -> Triple(
                s7.D_2.D().getString(R.string.mode_midnight_lock_title),
                s7.D_2.D().getString(R.string.mode_midnight_lock_message),
                "\ud83c\udf03"
            )

            appLockedState == unmuteTillMorning -> Triple(
                s7.D_2.D().getString(R.string.mode_morning_lock_title),
                s7.D_2.D().getString(R.string.mode_morning_lock_message),
                "\ud83c\udf04"
            )

            appLockedState == unmuteAppCloses -> Triple(
                s7.D_2.D().getString(R.string.mode_app_closes_lock_title),
                s7.D_2.D().getString(R.string.mode_app_closes_lock_message),
                "\ud83c\udfae"
            )

            appLockedState == unmuteIndefinitely -> Triple(
                s7.D_2.D().getString(R.string.mode_forever_lock_title),
                s7.D_2.D().getString(R.string.mode_forever_lock_message),
                "\u267e\ufe0f"
            )



            appLockedState == snooze15m -> Triple(
                s7.D_2.D().getString(R.string.mode_lockout_15m_title),
                s7.D_2.D().getString(R.string.mode_lockout_15m_message),
                "⚡"
            )

            appLockedState == snooze30m -> Triple(
                s7.D_2.D().getString(R.string.mode_lockout_30m_title),
                s7.D_2.D().getString(R.string.mode_lockout_30m_message),
                "⏳"
            )

            appLockedState == snooze1h -> Triple(
                s7.D_2.D().getString(R.string.mode_lockout_1h_title),
                s7.D_2.D().getString(R.string.mode_lockout_1h_message),
                "⌛"
            )

            appLockedState == snooze3h -> Triple(
                s7.D_2.D().getString(R.string.mode_lockout_3h_title),
                s7.D_2.D().getString(R.string.mode_lockout_3h_message),
                "\u23f2\ufe0f"
            )

            appLockedState == snoozeMidnight -> Triple(
                s7.D_2.D().getString(R.string.mode_lockout_midnight_title),
                s7.D_2.D().getString(R.string.mode_lockout_midnight_message),
                "\ud83c\udf03"
            )

            appLockedState == snoozeTillMorning -> Triple(
                s7.D_2.D().getString(R.string.mode_lockout_morning_title),
                s7.D_2.D().getString(R.string.mode_lockout_morning_message),
                "\ud83c\udf04"
            )

            appLockedState == snoozeIndefinitely -> Triple(
                s7.D_2.D().getString(R.string.mode_lockout_forever_title),
                s7.D_2.D().getString(R.string.mode_lockout_forever_message),
                "\u267e\ufe0f"
            )

            else -> Triple(
                "Unlock", "Unlock", "")

        }
    }

    /**
     * This reverses NamedString.value for the fifteen preset states. A value that matches none of
     * them, including an empty string, becomes unmuteIndefinitely, which isBlockedAt treats as
     * blocked.
     */
    fun parseLockState(appLockedStateString: String): NamedString {

        return when(appLockedStateString) {
            unmute15m.value -> unmute15m
            unmute30m.value -> unmute30m
            unmute1h.value -> unmute1h
            unmute3h.value -> unmute3h
            unmuteMidnight.value -> unmuteMidnight
            unmuteTillMorning.value -> unmuteTillMorning
            unmuteAppCloses.value -> unmuteAppCloses
            unmuteIndefinitely.value -> unmuteIndefinitely

            snooze15m.value -> snooze15m
            snooze30m.value -> snooze30m
            snooze1h.value -> snooze1h
            snooze3h.value -> snooze3h
            snoozeMidnight.value -> snoozeMidnight
            snoozeTillMorning.value -> snoozeTillMorning
            snoozeIndefinitely.value -> snoozeIndefinitely
            else -> {
                unmuteIndefinitely
            }
        }
    }


    // ---------- Time utilities ----------

    val zeroBasedDays: List<Int> = listOf(0, 1, 2, 3, 4, 5, 6)
    /**
     * Both lists cover the week: zeroBasedDays runs 0 to 6 and oneBasedDays runs 1 to 7.
     * getDayName turns both 0 and 7 into Sunday.
     */
    val oneBasedDays: List<Int> = listOf(1, 2, 3, 4, 5, 6, 7)

    /**
     * Each entry must hold an hour, a colon, minutes, a bar and a suffix. A missing part throws an
     * index error, and non-numeric digits throw NumberFormatException. The result is two epoch
     * seconds offset from nowEpoch, or from the start of today when nowEpoch is null.
     */
    fun getTimeRange(timeRangeString: List<String>, nowEpoch: Long?): Pair<Long, Long> {
        val validNowEpoch = nowEpoch ?: AppUtils.startOfTodayEpochSeconds()
        var s1_Hour: Int
        var s2_Hour: Int
        var s1_Min: Int
        var s2_Min: Int
        val s1_isPM: String
        val s2_isPM: String
        // entries look like "07:30|AM" and "11:45|PM"
        s1_Hour = timeRangeString[0].split("|")[0].split(":")[0].toInt()
        s1_Min = timeRangeString[0].split("|")[0].split(":")[1].toInt()
        s1_isPM = timeRangeString[0].split("|")[1]
        s2_Hour = timeRangeString[1].split("|")[0].split(":")[0].toInt()
        s2_Min = timeRangeString[1].split("|")[0].split(":")[1].toInt()
        s2_isPM = timeRangeString[1].split("|")[1]

        //convert format to 24 hour
        if (s1_Hour == 12) {
            s1_Hour = 0
        }
        // The hour 12 is reset to 0 before PM adds 12. "12:10|AM" gives 0, "12:10|PM" gives 12 and
        // "07:30|PM" gives 19. Any suffix other than "PM" counts as AM.
        if (s1_isPM == "PM") {
            s1_Hour += 12
        }
        if (s2_Hour == 12) {
            s2_Hour = 0
        }
        if (s2_isPM == "PM") {
            s2_Hour += 12
        }
        // A range that crosses midnight moves the end to the next day. "10:00|PM" to "06:00|AM"
        // gives hours 22 and 30, so base + 79200 and base + 108000. An end a few minutes before
        // the start in the same hour shifts too; equal times never shift.
        if (s1_Hour * 60 + s1_Min > s2_Hour * 60 + s2_Min) {
            s2_Hour += 24
        }

        // Minutes become seconds on top of the hour offset. "07:30|AM" with base B gives B +
        // 27000.
        return Pair(s1_Hour * 3600 + validNowEpoch + s1_Min*60, s2_Hour * 3600 + validNowEpoch + s2_Min*60)
    }

    /** Check if current time (now) is between 2 epoch timestamps */
    fun isNowBetween( west: Long, east: Long): Boolean {
        // Both bounds are inclusive, so a window whose west equals east matches only during that
        // one second.
        val now = LocalDateTime.now().atZone(UTC).toEpochSecond()
        return now in west..east
    }

    /**
     * The result is negative once the epoch has passed. With now at 1000, secondsUntilTime(900) is
     * -100. secondsLeft uses the same computation.
     */
    fun secondsUntilTime(epoch: Long): Long {
        val now = LocalDateTime.now().atZone(UTC).toEpochSecond()
        return epoch - now
    }

    fun secondsLeft(epoch: Long): Long {
        val now = LocalDateTime.now().atZone(UTC).toEpochSecond()
        return epoch - now
    }

    /**
     * The order of the checks decides the result. snoozeIndefinitely is never blocked, and
     * unmuteIndefinitely and unmuteAppCloses always are. Any other state in snoozeOptions is not
     * blocked. Every remaining state is blocked while end is at or after now, so an end of 1900
     * checked at 1900 is still blocked.
     */
    fun isBlockedAt(lockState: NamedString, end: Long): Boolean {
        if (lockState == snoozeIndefinitely) return false // Unlocked forever
        if (lockState == unmuteIndefinitely) return true // Locked forever
        if (lockState == unmuteAppCloses) return true // Locked forever, until app closes
        if (snoozeOptions.contains(lockState)) {
            LocalDateTime.now().atZone(UTC).toEpochSecond()
            return false
        }

        // Default: Check if the end time has passed
        return end >= LocalDateTime.now().atZone(UTC).toEpochSecond()
    }

    /**
     * Outside the two indefinite states, the result is end minus now. It turns negative once the
     * window has passed, and with end -1 it is roughly minus the current epoch.
     */
    fun getRemainingSeconds(lockState: NamedString, end:Long): Long {
        if (lockState == snoozeIndefinitely || lockState == unmuteIndefinitely) return Long.MAX_VALUE // Unlocked forever
        return end - LocalDateTime.now().atZone(UTC).toEpochSecond()
    }

    /**
     * The test is membership in snoozeOptions, the same set that isBlockedAt reports as not
     * blocked.
     */
    fun isPermanentLock(lockState: NamedString): Boolean {
        return (snoozeOptions.contains(lockState))

    }
    /**
     * The answer depends on appInfos holding app; the !! lookups throw otherwise. Unknown captions
     * give false.
     */
    fun matchesFilter(filter: Caption, app: String): Boolean {
        return when {
            filter == sbLo -> {
                // && binds tighter than ||. An app counts when it is a permanent lock, or when it
                // is in an active routine and not actively used.
                isPermanentLock(AppLockStore.appInfos[app]!!.appLockState) ||
                AppLockStore.appInfos[app]!!.isInActiveRoutine && !isActivelyUsed(AppLockStore.appInfos[app]!!)
            }

            // This is the exact negation of the sbLo test, so every app matches exactly one of
            // sbLo and sbUo.
            filter == sbUo -> {
                !isPermanentLock(AppLockStore.appInfos[app]!!.appLockState) &&
                (!AppLockStore.appInfos[app]!!.isInActiveRoutine || isActivelyUsed(AppLockStore.appInfos[app]!!))
            }

            // These category numbers are the indexes used by getFilterCategoryIndex and
            // getCategoryName. sbCo matches -1.
            filter == sbCg -> AppLockStore.appInfos[app]!!.appCategory == 0 // Games
            filter == sbCs -> AppLockStore.appInfos[app]!!.appCategory == 4 // Social
            filter == sbCn -> AppLockStore.appInfos[app]!!.appCategory == 5 // News

            filter == sbCa -> AppLockStore.appInfos[app]!!.appCategory == 1 // Music
            filter == sbCv -> AppLockStore.appInfos[app]!!.appCategory == 2 // Video
            filter == sbCi -> AppLockStore.appInfos[app]!!.appCategory == 3 // Image
            filter == sbCm -> AppLockStore.appInfos[app]!!.appCategory == 6 // Map
            filter == sbCo -> AppLockStore.appInfos[app]!!.appCategory == -1 // Other

            else -> false
        }

    }

    /**
     * Check if an app is actively in use (for all routines).
     * Only returns true when routines can be bypassed, the app is a bypassed app,
     * and a non-strict, active routine containing the app is currently in effect.
     */
    fun isActivelyUsed(appData: AppData): Boolean {
        // Three conditions must all hold: bypassing is on, the package is in
        // unlockedAppsBypassingRoutines, and one listed routine applies. A daily routine applies
        // during its lock time range, and a usage routine once its threshold is reached. In both
        // cases the routine must also be active, non-strict and contain the package.
        if (!AppLockStore.bypassRoutines) return false
        if (AppLockStore.unlockedAppsBypassingRoutines.containsKey(appData.packageName)) {
            for (routine: DailyRoutineUI in RoutineManager.dailyRoutines.values) {
                if (routine.apps.contains(appData.packageName) && routine.strictMode.not() && routine.isActive && routine.isInLockTimeRange) {
                    return true
                }
            }
            for (routine: UsageRoutineUI in RoutineManager.usageRoutines.values) {
                if (routine.apps.contains(appData.packageName) && routine.strictMode.not() && routine.isActive && routine.isThresholdReached) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Check if a non-strict, active routine containing the app is currently in effect.
     */
    fun hasActiveService(appData: AppData): Boolean {
        // The routine checks are the same as in isActivelyUsed, but this one does not require the
        // package to be in unlockedAppsBypassingRoutines.
        if (!AppLockStore.bypassRoutines) return false
        for (routine: DailyRoutineUI in RoutineManager.dailyRoutines.values) {
            if (routine.apps.contains(appData.packageName) && routine.strictMode.not() && routine.isActive && routine.isInLockTimeRange) {
                return true
            }
        }
        for (routine: UsageRoutineUI in RoutineManager.usageRoutines.values) {
            if (routine.apps.contains(appData.packageName) && routine.strictMode.not() && routine.isActive && routine.isThresholdReached) {
                return true
            }
        }
        return false
    }

    /**
     * The three RoutineKey values are built from fixed names and created once with the object.
     */
    val dailyRoutineKey = RoutineKey("dailyRoutine")
    val weeklyRoutineKey = RoutineKey("weeklyRoutine")
    val totalUsageRoutineKey = RoutineKey("totalUsageRoutine")

    /**
     * loadingState starts as false.
     */
    var loadingState: D_2<Boolean> = D_2(false)

}
