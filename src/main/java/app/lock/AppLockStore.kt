/*
 * Keeps the app-locking state for the whole process: the list of launchable user apps, each app's
 * lock window, streak counters and many user flags, all held in companion-object fields.
 * Constructing AppLockStore reads the saved JSON file into savedState, fills the companion fields
 * from it, loads lock states, and builds one AppData per package with a scaled icon, usage time
 * and lock flags. setLockState, setLockStates, toggleAppVisibility and updateLocalStates change
 * that shared state and end by calling saveState. saveState writes the full JSON file plus a
 * smaller JSON file holding only the lock-related fields. Because the state is static, a second
 * instance merges into or overwrites what the first one loaded.
 */
package app.lock

import app.analytics.AnalyticsLogger

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.util.Log

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import androidx.lifecycle.MutableLiveData

import app.grass.NamedString
import app.grass.SnoozePresets
import app.grass.getStringOrEmpty
import app.grass.isThirdPartyApp
import app.grass.toLongMap
import app.grass.toStringSet

import app.mitaria.RoutineManager

import app.remote.WidgetHelper.Companion.getLocalDbFile
import app.remote.WidgetHelper.Companion.getQuickAccessLockedAppsFile
import app.remote.WidgetHelper.Companion.writeTextToFile

import app.ui2.NavigableIndex
import app.lock.loadLockedStates as LockedStatesLoader
import app.lock.loadLockedStates as AppStateLoader
import app.lock.collectUsageStats as UsageStatsCollector

import com.calbetix.touchgrass.ui.MainActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * The constructor does all loading; the methods then keep appInfos, lockStates and lockedCount in
 * step and persist after each change. dataSource is read only by updateLocalStates, to mark apps
 * that belong to active routines.
 */
class AppLockStore(val appContext: Context, val dataSource: RoutineManager) {
//get all app data and load state on creation
    init {
        // Fills savedState and sets hasSavedState when the local database file has content; a
        // missing or unreadable file leaves both unchanged.
        loadFromFile()
        val pkgs = mutableSetOf<String>()
        // A MAIN/LAUNCHER intent; only the API 30+ branch below uses it, to list activities that
        // have a launcher entry.
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
//android backwards compatibility for getting all apps.
        if (android.os.Build.VERSION.SDK_INT <= 29) {
            val apps = appContext.packageManager.getInstalledPackages(0)


            // Packages that answer the HOME intent are excluded, so home-screen apps never enter
            // the list.
            val homePackages = appContext.packageManager.queryIntentActivities(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                PackageManager.MATCH_DEFAULT_ONLY
            )
                .map { it.activityInfo.packageName }
                .toSet()
            apps.forEach { app ->
                if (app.applicationInfo != null && app.applicationInfo!!.flags != ApplicationInfo.FLAG_SYSTEM) {
                    if (isThirdPartyApp(app.packageName!!) && !homePackages.contains(app.packageName)
                    ) {
                        pkgs.add(app.packageName!!)
                        // A missing applicationInfo stores -1 as the category.
                        appCategories[app.packageName!!] = app.applicationInfo?.category ?: -1

                    }
                }
            }
        } else {
            val homePackages = appContext.packageManager.queryIntentActivities(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                PackageManager.MATCH_DEFAULT_ONLY
            )
                .map { it.activityInfo.packageName }
                .toSet()
            val installedApps = appContext.packageManager.queryIntentActivities(intent, 0)
            for (name in installedApps) {
                if (name.activityInfo.flags != ApplicationInfo.FLAG_SYSTEM &&
                    isThirdPartyApp(name.activityInfo.packageName)
                ) {
                    if (!homePackages.contains(name.activityInfo.packageName)) {
                        pkgs.add(name.activityInfo.packageName)
                        // A category outside LockManager.zeroBasedDays is stored as -1, the same
                        // value used for an unknown category.
                        appCategories[name.activityInfo.packageName] =
                            if (name.activityInfo.applicationInfo?.category in LockManager.zeroBasedDays) {
                                name.activityInfo.applicationInfo?.category ?: -1
                            } else -1
                    }
                }

            }
        }

        // pkgs is a mutableSetOf, so duplicates are dropped and the list keeps insertion order.
        launcherPackages = pkgs.toList()

        loadFromFile()
        // Awaited: the AppData loop further down reads the lockStates it fills.
        LockedStatesLoader()

        // Collection runs in a coroutine on Dispatchers.IO, so the constructor goes on without
        // waiting for it.
        if (NavigableIndex.hasUsageStatsPermission(appContext)) {
            requestAppData(fetchNew = true, getUntetheredUsage = true, onComplete = {})
        }
        // AppStateLoader and LockedStatesLoader are both aliases of loadLockedStates, so this
        // makes a second call to the same function.
        AppStateLoader()




        // hasSavedState is set only by loadFromFile, after it has read a non-empty file.
        if (hasSavedState) {
            // grasstreak is a JSON object whose keys have the form dayOfYear|year and whose values
            // are the counts for those days. All the scalar fields below are restored only when
            // this entry is non-empty.
            if (savedState!!.getStringOrEmpty("grasstreak").length > 0) {
                val streak = JSONObject(savedState!!.getStringOrEmpty("grasstreak"))
                // Iterate using keys
                val keys = streak.keys()
                while (keys.hasNext()) {
                    val key = keys.next()

                    // Today's key is built the same way, so an entry for today also sets
                    // touchedToday.
                    if (key == LocalDateTime.now().dayOfYear.toString() + "|" + LocalDateTime.now().year.toString())
                        touchedToday = streak.get(key).toString().toInt()

                    dailyStreaks[key] = streak.get(key).toString().toInt()
                }


                // With no maxStreakKey in the file, every field in this block keeps its companion
                // default.
                if (savedState!!.getStringOrEmpty("maxStreakKey").length > 0) {
                    maxStreakKey = savedState!!.getStringOrEmpty("maxStreakKey").toInt()
                    maxTouchedADay = savedState!!.getStringOrEmpty("maxTouchedADay").toInt()
                    // Each field below follows one pattern: an empty stored string gives the
                    // default after else. Booleans become true only for the exact text "true".
                    // Numbers go through toInt or toLong, which throw on non-numeric text.
                    totalTouched =
                        if (savedState!!.getStringOrEmpty("totalTouched").length > 0) savedState!!.getStringOrEmpty("totalTouched")
                            .toInt() else 0


                    totalTimeSpentLocking = if (savedState!!.getStringOrEmpty("totalTimeSpentLocking").length > 0) savedState!!.getStringOrEmpty("totalTimeSpentLocking")
                        .toLong() else 0


                    unblockAllSites =
                        if (savedState!!.getStringOrEmpty("unblockAllSites").length > 0) savedState!!.getStringOrEmpty("unblockAllSites") == "true" else false

                    unlockNotifications =
                        if (savedState!!.getStringOrEmpty("unlockNotifications").length > 0) savedState!!.getStringOrEmpty("unlockNotifications") == "true" else false

                    firstPicture =
                        if (savedState!!.getStringOrEmpty("firstPicture").length > 0) savedState!!.getStringOrEmpty("firstPicture") == "true" else false
                    reviewCompleted =
                        if (savedState!!.getStringOrEmpty("reviewCompleted").length > 0) savedState!!.getStringOrEmpty("reviewCompleted") == "true" else false
                    showOnboarding =
                        if (savedState!!.getStringOrEmpty("showOnboarding").length > 0) savedState!!.getStringOrEmpty("showOnboarding") == "true" else true
                    canBlockWebsites =
                        if (savedState!!.getStringOrEmpty("canBlockWebsites").length > 0) savedState!!.getStringOrEmpty("canBlockWebsites") == "true" else false

                    reasonForNoPurchase =
                        if (savedState!!.getStringOrEmpty("reasonForNoPurchase").length > 0) savedState!!.getStringOrEmpty("reasonForNoPurchase") == "true" else false
                    minimalistMode =
                        if (savedState!!.getStringOrEmpty("minimalistMode").length > 0) savedState!!.getStringOrEmpty("minimalistMode") == "true" else false
                    showRandomPurchase =
                        if (savedState!!.getStringOrEmpty("showRandomPurchase").length > 0) savedState!!.getStringOrEmpty("showRandomPurchase") == "true" else false
                    requestedWidgetAdd =
                        if (savedState!!.getStringOrEmpty("requestedWidgetAdd").length > 0) savedState!!.getStringOrEmpty("requestedWidgetAdd") == "true" else false
                    bypassRoutines =
                        if (savedState!!.getStringOrEmpty("bypassRoutines").length > 0) savedState!!.getStringOrEmpty("bypassRoutines") == "true" else false
                    showFullDashboard =
                        if (savedState!!.getStringOrEmpty("showFullDashboard").length > 0) savedState!!.getStringOrEmpty("showFullDashboard") == "true" else false
                    showAppCategories =
                        if (savedState!!.getStringOrEmpty("showAppCategories").length > 0) savedState!!.getStringOrEmpty("showAppCategories") == "true" else false
                    requestedDeviceAdmin =
                        if (savedState!!.getStringOrEmpty("requestedDeviceAdmin").length > 0) savedState!!.getStringOrEmpty("requestedDeviceAdmin") == "true" else false

                    achVisitCount =
                        if (savedState!!.getStringOrEmpty("achVisitCount").length > 0) savedState!!.getStringOrEmpty("achVisitCount")
                            .toInt() else 0

                    dailySubCachedGrash =
                        if (savedState!!.getStringOrEmpty("dailySubCachedGrash").length > 0) savedState!!.getStringOrEmpty("dailySubCachedGrash")
                            .toLong() else 0
                    cachedGrash =
                        if (savedState!!.getStringOrEmpty("cachedGrash").length > 0) savedState!!.getStringOrEmpty("cachedGrash")
                            .toLong() else 0

                    adsWatchedToday =
                        if (savedState!!.getStringOrEmpty("adsWatchedToday").length > 0) savedState!!.getStringOrEmpty("adsWatchedToday")
                            .toInt() else 0
                    // This field alone uses toLongOrNull, so text that is not a number falls back
                    // to 0 instead of throwing.
                    adsWatchedDay = savedState!!.getStringOrEmpty("adsWatchedDay").toLongOrNull() ?: 0L
                    activatedRoutinesCounter =
                        if (savedState!!.getStringOrEmpty("activatedRoutinesCounter").length > 0) savedState!!.getStringOrEmpty("activatedRoutinesCounter")
                            .toInt() else 0
                    lastStreakDay =
                        if (savedState!!.getStringOrEmpty("lastStreakDay").length > 0) savedState!!.getStringOrEmpty("lastStreakDay")
                            .toLong() else 0
                    lastAdminRequestTime =
                        if (savedState!!.getStringOrEmpty("lastAdminRequestTime").length > 0) savedState!!.getStringOrEmpty("lastAdminRequestTime")
                            .toLong() else 0
                    lastDebugResetDay =
                        if (savedState!!.getStringOrEmpty("lastDebugResetDay").length > 0) savedState!!.getStringOrEmpty("lastDebugResetDay")
                            .toLong() else 0
                    // When nothing is stored, the limit defaults to the current lockLimit, which
                    // is 5 unless it was already changed in this process.
                    subLockLimit =
                        if (savedState!!.getStringOrEmpty("subLockLimit").length > 0) savedState!!.getStringOrEmpty("subLockLimit")
                            .toLong() else lockLimit
                    achievementsAndUsersEarned =
                        if (savedState!!.getStringOrEmpty("achievementsAndUsersEarned").length > 0) JSONObject(
                            savedState!!.getStringOrEmpty(
                                "achievementsAndUsersEarned"
                            )
                        ).toLongMap().toMutableMap() else mutableMapOf()
                    unlockedAppsBypassingRoutines =
                        if (savedState!!.getStringOrEmpty("unlockedAppsBypassingRoutines").length > 0) JSONObject(
                            savedState!!.getStringOrEmpty(
                                "unlockedAppsBypassingRoutines"
                            )
                        ).toLongMap().toMutableMap() else mutableMapOf()

                    // The stored value maps day keys to objects that map category keys to long
                    // usage values. Keys equal to "null" are skipped. A day whose value is "null"
                    // is stored with an empty map.
                    categoryCachedUsages =
                        if (savedState!!.getStringOrEmpty("categoryCachedUsages").length > 0) {
                            val daysJson = JSONObject(
                                savedState!!.getStringOrEmpty(
                                    "categoryCachedUsages"
                                )
                            )
                            val resultMap = mutableMapOf<String, Map<String, Long>>()

                            // If one entry fails to parse, the days already placed in resultMap
                            // are kept, and the rest of the object is skipped.
                            try {
                                val keys = daysJson.keys()
                                while (keys.hasNext()) {
                                    val dayKey = keys.next()
                                    if (dayKey != "null") {
                                        val subMap = mutableMapOf<String, Long>()
                                        val subJson = daysJson.getStringOrEmpty(dayKey)
                                        if (subJson != "null") { // only parse days that hold an object
                                            val subObject = JSONObject(subJson)
                                            val subKeys = subObject.keys()
                                            while (subKeys.hasNext()) {
                                                val categoryKey = subKeys.next()
                                                if (categoryKey != "null") {
                                                    subMap[categoryKey] =
                                                        subObject.getStringOrEmpty(
                                                            categoryKey
                                                        ).toLong()
                                                }
                                            }
                                        }
                                        resultMap[dayKey] = subMap
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            resultMap.toMutableMap()
                        } else {
                            mutableMapOf()
                        }
                    persistentLockStartTime =
                        if (savedState!!.getStringOrEmpty("persistentLockStartTime").length > 0) JSONObject(
                            savedState!!.getStringOrEmpty(
                                "persistentLockStartTime"
                            )
                        ).toLongMap().toMutableMap() else mutableMapOf()

                    // addAll merges into the companion set rather than replacing it, so entries
                    // already in memory from earlier in the process survive.
                    if (savedState!!.getStringOrEmpty("unstaged").length > 0)
                        unstaged.addAll(
                            JSONArray(savedState!!.getStringOrEmpty("unstaged")).toStringSet()
                        )

                    if (savedState!!.getStringOrEmpty("earnedAchievements").length > 0)
                        earnedAchievements.addAll(
                            JSONArray(savedState!!.getStringOrEmpty("earnedAchievements")).toStringSet()
                        )

                    if (savedState!!.getStringOrEmpty("activatedRoutines").length > 0) {
                        activatedRoutines.addAll(
                            JSONArray(
                                savedState!!.getStringOrEmpty("activatedRoutines")
                            ).toStringSet()
                        )
                    }

                    // The stored word maps to a preset: "ten" gives tenLabel, "five" gives
                    // fiveLabel, any other non-empty text gives oneLabel, and an empty value gives
                    // fiveLabel.
                    notificationsBeforeUnlock =
                        if (savedState!!.getStringOrEmpty("notisBeforeUnlock").length > 0) when (savedState!!.getStringOrEmpty("notisBeforeUnlock")) {
                            "ten" -> {
                                SnoozePresets.tenLabel
                            }

                            "five" -> {
                                SnoozePresets.fiveLabel
                            }

                            else -> SnoozePresets.oneLabel
                        } else {
                            SnoozePresets.fiveLabel
                        }


                    userCount =
                        if (savedState!!.getStringOrEmpty("userCount").length > 0) savedState!!.getStringOrEmpty("userCount")
                            .toLong() else 0
                    nextFetch =
                        if (savedState!!.getStringOrEmpty("nextFetch").length > 0) savedState!!.getStringOrEmpty("nextFetch")
                            .toLong() else 0

                    // Unlike most flags, redirectToApp and accessibilityInterrupted default to
                    // true when no value is stored.
                    redirectToApp =
                        if (savedState!!.getStringOrEmpty("redirectToApp").length > 0) savedState!!.getStringOrEmpty("redirectToApp") == "true" else true
                    accessibilityInterrupted =
                        if (savedState!!.getStringOrEmpty("accessibilityInterrupted").length > 0) savedState!!.getStringOrEmpty("accessibilityInterrupted") == "true" else true
                    increasedLockLimit =
                        if (savedState!!.getStringOrEmpty("increasedLockLimit").length > 0) savedState!!.getStringOrEmpty("increasedLockLimit") == "true" else false
                    openedLeaderboards =
                        if (savedState!!.getStringOrEmpty("openedLeaderboards").length > 0) savedState!!.getStringOrEmpty("openedLeaderboards") == "true" else false
                    openedStats =
                        if (savedState!!.getStringOrEmpty("openedStats").length > 0) savedState!!.getStringOrEmpty("openedStats") == "true" else false

                    if (savedState!!.getStringOrEmpty("pinnedApps").length > 0) {
                        pinnedApps.addAll(
                            JSONArray(
                                savedState!!.getStringOrEmpty("pinnedApps")
                            ).toStringSet()
                        )
                    }
                    if (savedState!!.getStringOrEmpty("eligibleApps").length > 0) {
                        eligibleApps.addAll(
                            JSONArray(
                                savedState!!.getStringOrEmpty("eligibleApps")
                            ).toStringSet()
                        )
                    }


                    // The base limit is 10 with increasedLockLimit and 5 without, and subLockLimit
                    // can only raise it. For example, increasedLockLimit false with subLockLimit 8
                    // gives 5, then 8.
                    lockLimit = if (increasedLockLimit) 10 else 5
                    lockLimit = if (subLockLimit > lockLimit) subLockLimit else lockLimit
                    //load emailToSignInWith and usernameToSignInWith as pending values from savedState
                    MainActivity.pendingEmail =
                        savedState!!.getStringOrEmpty("emailToSignInWith").ifEmpty { "" }
                    MainActivity.pendingSignInKey =
                        savedState!!.getStringOrEmpty("usernameToSignInWith").ifEmpty { "" }

                }
                // This recomputes currentConsecutiveStreak and lastStreakDay from the dailyStreaks
                // map just filled. It runs only when grasstreak was non-empty.
                saveStreak()
            }
            // The three lists below are restored whenever any saved state exists, even when the
            // block above was skipped. They are split with parseStringList rather than parsed as
            // JSON.
            if (savedState!!.getStringOrEmpty("awbw").length > 0) {
                val awb = ArrayList<String>()
                parseStringList(savedState!!.getStringOrEmpty("awbw"), awb)
                awbwApps = awb.toMutableSet()
            }
            // blockedSites maps a package name to its list of sites. Each value is the text of a
            // JSON array, split with parseStringList.
            if (savedState!!.getStringOrEmpty("blockedSites").length > 0) {
                val bs = JSONObject(savedState!!.getStringOrEmpty("blockedSites"))
                // Iterate using keys
                val keys = bs.keys()
                while (keys.hasNext()) {
                    val key = keys.next()

                    val string = ArrayList<String>()
                    parseStringList(bs.get(key).toString(), string)
                    blockedSites[key] = string
                }
            }
            if (savedState!!.getStringOrEmpty("hidden").length > 0) {
                val hidden = ArrayList<String>()
                parseStringList(savedState!!.getStringOrEmpty("hidden"), hidden)
                hiddenApps = hidden.toMutableSet()
            }
        }


//load all app data
        val newApps = mutableMapOf<String, AppData>()
        // Only packages from launcherPackages that pass isThirdPartyApp get an AppData entry.
        launcherPackages.forEach { key ->
            if (isThirdPartyApp(key)) {
                // A package removed after launcherPackages was built (or left there by a usage
                // collection that refills it from the last appInfos) is skipped.
                val info = runCatching { appContext.packageManager.getPackageInfo(
                    key, 0
                ) }.getOrNull() ?: return@forEach
                val title = info.applicationInfo?.loadLabel(appContext.packageManager).toString()
                val category = info.applicationInfo?.category ?: -1

                val icon = info.applicationInfo!!.loadIcon(appContext.packageManager)

                // Bitmap icons are used as they are. Any other drawable is drawn onto a new bitmap
                // of its intrinsic size.
                val bitmap = if (icon is BitmapDrawable) {
                    icon.bitmap
                } else {
                    // fallback if not BitmapDrawable
                    val bmp = createBitmap(icon.intrinsicWidth, icon.intrinsicHeight)
                    val canvas = Canvas(bmp)
                    icon.setBounds(0, 0, canvas.width, canvas.height)
                    icon.draw(canvas)
                    bmp
                }
                // Every icon is resized to 128×128 without filtering, whatever its source size.
                val newBitmap = bitmap.scale(128, 128, false)
                // With no lock state loaded for the package, unmuteIndefinitely and an end of 1000
                // are passed.
                val isBlocked = LockManager.isBlockedAt(
                    lockStates[key]?.lockState ?: SnoozePresets.unmuteIndefinitely,
                    (lockStates[key]?.end ?: 1000L)
                )
                newApps[key] = AppData(
                    title,
                    newBitmap,
                    key,
                    usageTimes[key] ?: 0,
                    lockStates[key]?.lockState ?: SnoozePresets.unmuteIndefinitely,
                    if (category in LockManager.zeroBasedDays) category else -1,
                    awbwApps.contains(key),
                    blockedSites[key] ?: emptyList(),
                    hiddenApps.contains(key),
                    isBlocked,
                    key in pinnedApps
                )
                // When isBlockedAt returns true, the app's entry in unlockedAppsBypassingRoutines
                // is dropped.
                if (isBlocked) unlockedAppsBypassingRoutines.remove(key)
            }
        }
        // appInfos is replaced with a fresh map, so packages that are no longer launchable
        // disappear from it before the state is saved.
        appInfos = newApps
        saveState("saving after getting all app data")
    }

    @androidx.annotation.RequiresApi(Build.VERSION_CODES.R)
    fun requestAppData(
        fetchNew: Boolean = true,
        getUntetheredUsage: Boolean = false,
        onComplete: () -> Unit
    ) {
        // Nothing runs when the usage-stats permission is missing or syncEnabled is false; in that
        // case this method never invokes onComplete. Otherwise onComplete is handed to the
        // collector as lockWallpapers, and getUntetheredUsage as resetApps. Each call starts a new
        // CoroutineScope, so a collection is not tied to any lifecycle and is not cancelled with
        // one.
        if (NavigableIndex.hasUsageStatsPermission(appContext)) {
            if (syncEnabled)
                CoroutineScope(Dispatchers.IO).launch {
                    UsageStatsCollector(
                        fetchNew,
                        lockWallpapers = onComplete,
                        appLockStore = this@AppLockStore,
                        resetApps = getUntetheredUsage
                    )
                }
        }
    }

    /**
     * Counts the consecutive days, going back from today, that have an entry in dailyStreaks. The
     * result is stored in currentConsecutiveStreak and in the "streak" SharedPreferences, and
     * lastStreakDay is stored in its own preferences file. Days are wall-clock midnights turned
     * into epoch seconds as if they were UTC, then stepped back 86400 seconds at a time.
     */
    fun saveStreak() {

        val localDate = LocalDateTime.of(
            LocalDateTime.now().year, LocalDateTime.now().month,
            LocalDateTime.now().dayOfMonth, 0, 0, 0
        )

        var count = 0

        // Each key takes the year of its own day, including days reached by stepping back from today.
        var streakKey = localDate.dayOfYear.toString() + "|" + LocalDateTime.now().year.toString()
        // This holds today's key, so the only missing day that does not end the walk is today.
        // Example: entries for yesterday and the day before, none for today, gives count 2 and
        // lastStreakDay one day before today's midnight.
        val yesterday =
            localDate.dayOfYear.toString() + "|" + LocalDateTime.now().year.toString()
        var daysBack = 0
        // The loop always ends, because dailyStreaks is finite and some earlier day must be
        // missing. When a missing day is met while count is still 0, lastStreakDay keeps its
        // previous value.
        while (true) {
            if (dailyStreaks.containsKey(streakKey)) {
                count++
                // The newest day with an entry (today or yesterday) is the streak's last day.
                if (count == 1) lastStreakDay = localDate.toEpochSecond(ZoneOffset.UTC) - 86400L * daysBack
            } else if (streakKey != yesterday) {
                // the first missing day before today ends the streak
                currentConsecutiveStreak = count

                val prefs: SharedPreferences =
                    appContext.getSharedPreferences("streak", Context.MODE_PRIVATE)
                val editor = prefs.edit()
                editor.putInt("streak", currentConsecutiveStreak)
                editor.apply()
                appContext.getSharedPreferences("lastStreakDay", Context.MODE_PRIVATE).edit().putLong("lastStreakDay", lastStreakDay).apply()
                return
            }
            daysBack++
            streakKey = LocalDateTime.ofEpochSecond(
                localDate.toEpochSecond(ZoneOffset.UTC) -
                        86400 * daysBack, 0, ZoneOffset.UTC
            )
                .let { it.dayOfYear.toString() + "|" + it.year.toString() }
        }
    }

    /**
     * The lines are joined with no separator, which is harmless for JSON. An empty file changes
     * nothing, and a read or parse error is printed and swallowed, so savedState and hasSavedState
     * keep their earlier values.
     */
    fun loadFromFile() {
        try {
            val fis = FileInputStream(getLocalDbFile(appContext))
            val isr = InputStreamReader(fis)
            var fileContents = ""
            BufferedReader(isr).use { bufferedReader ->
                var line: String? = bufferedReader.readLine()
                while (line != null) {
                    fileContents += line
                    line = bufferedReader.readLine()
                }
            }
            if (fileContents.length > 0) {
                savedState = JSONObject(fileContents)
                hasSavedState = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun saveChanges(from: String) = saveState(from)

    /**
     * Rebuilds the whole persisted JSON from the companion fields and writes it to the local
     * database file, then writes a smaller lock-related JSON to the quick-access file. from is
     * used only in the log message.
     */
    fun saveState(from: String) {
        // Each lock state is stored as a three-item list: the state's value, the start and the
        // end.
        var lockStatesToSave: MutableMap<String, List<String>> = mutableMapOf()
        lockStates.forEach {
            lockStatesToSave[it.key] =
                listOf(it.value.lockState.value, it.value.start.toString(), it.value.end.toString())
        }
        savedState = JSONObject(
            mapOf(
                "lockedStates" to lockStatesToSave,
                "grasstreak" to dailyStreaks,
                "totalTimeSpentLocking" to totalTimeSpentLocking,
                "awbw" to awbwApps,
                "blockedSites" to blockedSites,
                "hidden" to hiddenApps,
                "maxStreakKey" to maxStreakKey,
                "maxTouchedADay" to maxTouchedADay,
                "totalTouched" to totalTouched,
                "unblockAllSites" to unblockAllSites,
                "unlockNotifications" to unlockNotifications,
                "earnedAchievements" to earnedAchievements,
                "firstPicture" to firstPicture,
                "notisBeforeUnlock" to notificationsBeforeUnlock.value,
                "achievementsAndUsersEarned" to achievementsAndUsersEarned,
                "userCount" to userCount,
                "nextFetch" to nextFetch,
                "unstaged" to unstaged,
                "redirectToApp" to redirectToApp,
                "accessibilityInterrupted" to accessibilityInterrupted,
                "eligibleApps" to eligibleApps,
                "increasedLockLimit" to increasedLockLimit,
                "openedLeaderboards" to openedLeaderboards,
                "openedStats" to openedStats,
                "achVisitCount" to achVisitCount,
                "reviewCompleted" to reviewCompleted,
                "showOnboarding" to showOnboarding,
                "canBlockWebsites" to canBlockWebsites,
                "dailySubCachedGrash" to dailySubCachedGrash,
                "cachedGrash" to cachedGrash,
                "reasonForNoPurchase" to reasonForNoPurchase,
                "minimalistMode" to minimalistMode,
                "categoryCachedUsages" to categoryCachedUsages,
                "showRandomPurchase" to showRandomPurchase,
                "adsWatchedToday" to adsWatchedToday,
                "adsWatchedDay" to adsWatchedDay,
                "activatedRoutines" to activatedRoutines,
                "activatedRoutinesCounter" to activatedRoutinesCounter,
                "lastStreakDay" to lastStreakDay,
                "lastAdminRequestTime" to lastAdminRequestTime,
                "requestedWidgetAdd" to requestedWidgetAdd,
                "emailToSignInWith" to MainActivity.pendingEmail,
                "usernameToSignInWith" to MainActivity.pendingSignInKey,
                "unlockedAppsBypassingRoutines" to unlockedAppsBypassingRoutines,
                "bypassRoutines" to bypassRoutines,
                "pinnedApps" to pinnedApps,
                "showFullDashboard" to showFullDashboard,
                "showAppCategories" to showAppCategories,
                "requestedDeviceAdmin" to requestedDeviceAdmin,
                "persistentLockStartTime" to persistentLockStartTime,
                "subLockLimit" to subLockLimit,
                "lastDebugResetDay" to lastDebugResetDay
            )
        )
        // The quick-access file gets only the lock and streak fields. totalTouchedToday is read
        // from today's dayOfYear|year key, or 0 when there is none.
        val widgetState = JSONObject(
            mapOf(
                "lockedStates" to lockStatesToSave,
                "blockedSites" to blockedSites,
                "awbw" to awbwApps,
                "unblockAllSites" to unblockAllSites,
                "notisBeforeUnlock" to notificationsBeforeUnlock.value,
                "accessibilityInterrupted" to accessibilityInterrupted,
                "unlockNotifications" to unlockNotifications,
                "canBlockWebsites" to canBlockWebsites,
                "currentConsecutiveStreak" to currentConsecutiveStreak,
                "totalTouchedToday" to (dailyStreaks[LocalDateTime.now().dayOfYear.toString() + "|" + LocalDateTime.now().year.toString()]
                    ?: 0),
                "lastStreakDay" to lastStreakDay,
                "unlockedAppsBypassingRoutines" to unlockedAppsBypassingRoutines,
                "bypassRoutines" to bypassRoutines
            )
        )



        if (savedState != null) {
            writeTextToFile(getLocalDbFile(appContext), savedState.toString())
            writeTextToFile(getQuickAccessLockedAppsFile(appContext), widgetState.toString())
        }
        Log.d("", "DBUpdate: updated database from $from")
    }

    /**
     * Records a new lock window for app and keeps lockedCount in step. An app missing from
     * appInfos still gets its lock state recorded and saved, but no flags, counters or analytics
     * change.
     */
    fun setLockState(
        app: String,
        lockState: NamedString,
        inActiveRoutine: Boolean
    ) {
        val newLock = LockManager.createLockWindow(
            lockState
        )
        // Counted toward the limit as updateLocalStates counts: a lock, or a timed unlock (it ends in a lock).
        val counted = { s: NamedString? -> s != null && (LockManager.isPermanentLock(s) || s in SnoozePresets.unmuteOptions && s != SnoozePresets.unmuteIndefinitely) }
        // This is read before the old state is overwritten, so the counter change depends on the
        // transition.
        val wasCounted = counted(lockStates[app]?.lockState)
        lockStates[app] = newLock
        if (appInfos.containsKey(app)) {
            appInfos[app]!!.appLockState = newLock.lockState
            appInfos[app]!!.isUnlocked = LockManager.isBlockedAt(
                lockState,
                lockStates[app]!!.end
            )
            Log.d("", "All apps updated on setLockState")
            lockChanges++
            if (LockManager.isPermanentLock(newLock.lockState)) {
                AnalyticsLogger.logEvent(appContext, "locking " + app, "setLockState")
                persistentLockStartTime[app] = newLock.start
                unlockedAppsBypassingRoutines.remove(app)
                // Incremented only when the app was not already counted.
                // updateLocalStates recounts it from scratch.
                if (!wasCounted) lockedCount++
            } else {
                AnalyticsLogger.logEvent(appContext, "unlocking " + app, "setLockState")
                persistentLockStartTime.remove(app)
                // lockedCount moves only when counting status changes. Locked to
                // unmuteIndefinitely gives -1. Locked to a timed unmute, which is still counted,
                // leaves it unchanged.
                if (wasCounted != counted(lockState)) lockedCount += if (wasCounted) -1 else 1
                eligibleApps.remove(app)
                // The end time of the new window is recorded only for apps in an active routine
                // while bypassRoutines is on.
                if (inActiveRoutine && bypassRoutines) {
                    unlockedAppsBypassingRoutines[app] = newLock.end
                }
            }
        }
        saveState("setLockState")
    }

    /**
     * Applies one state to several apps, stopping when a permanent lock would exceed lockLimit.
     * Every applied app raises the local count, including non-permanent ones.
     */
    fun setLockStates(
        apps: List<String>,
        lockState: NamedString,
        inActiveRoutine: Boolean,
        onComplete: (Boolean) -> Unit
    ) {
        var count = lockedCount
        for (app in apps) {
            if (count < lockLimit || !LockManager.isPermanentLock(lockState)) {
                setLockState(
                    app,
                    lockState,
                    inActiveRoutine
                )
                count++
            } else {
                onComplete.invoke(true)
                break
            }
        }
        saveState("setLockState")
    }

    /**
     * app must already be a key of appInfos. The flag is flipped in hiddenApps and on its AppData,
     * then saved.
     */
    fun toggleAppVisibility(
        app: String
    ) {
        // This is the same map object as appInfos, so the change is made in place.
        val newApps = appInfos

        if (hiddenApps.contains(app)) {
            hiddenApps.remove(app)
            newApps[app]!!.isHidden = false
        } else {
            hiddenApps.add(app)
            newApps[app]!!.isHidden = true
        }
        appInfos = newApps
        Log.d("", "All apps updated on toggleAppVisibility")
        saveState("toggleAppVisibility")
    }

    /**
     * Reloads lock states from the file, expires timed windows and recounts lockedCount from zero.
     * It also marks apps that are in active daily or usage routines. Every key of appInfos must
     * have an entry in lockStates.
     */
    fun updateLocalStates() {

        val dailyRoutineApps = dataSource.getActiveDailyRoutines().values.flatMap { it.apps }.toSet()
        val appRoutineApps = dataSource.getActiveUsageRoutines().values.flatMap { it.apps }.toSet()
        val newApps = appInfos
        // The reload replaces the in-memory lock states with the saved ones before expiry is
        // checked.
        loadFromFile()
        // Awaited: a loader still running would put the file's older states over the locks made next.
        LockedStatesLoader()
        lockedCount = 0
        newApps.forEach { key ->
            var newState =
                if (!listOf(
                        SnoozePresets.snoozeIndefinitely, SnoozePresets.unmuteIndefinitely,
                        SnoozePresets.unmuteAppCloses
                    ).contains(lockStates[key.key]!!.lockState)
                ) {
                    if (LocalDateTime.now()
                            .toEpochSecond(ZoneOffset.UTC) >= lockStates[key.key]!!.end
                    ) {
                        if (LockManager.isPermanentLock(lockStates[key.key]!!.lockState) || lockedCount > lockLimit) {
                            SnoozePresets.unmuteIndefinitely
                        } else {
                            SnoozePresets.snoozeIndefinitely
                        }
                    } else {
                        lockStates[key.key]!!.lockState
                    }
                } else {
                    lockStates[key.key]!!.lockState
                }

            if (newState != lockStates[key.key]!!.lockState) {
                newApps[key.key]!!.appLockState = newState
                // The replacement window starts now and has an end of -1.
                lockStates[key.key] =
                    LockDuration(
                        newState,
                        LocalDateTime.now().toEpochSecond(ZoneOffset.UTC), -1
                    )

                newApps[key.key]!!.appLockState = lockStates[key.key]!!.lockState
            }
            // This counting matches the counted lambda in setLockState, so both methods agree on
            // lockedCount.
            if (LockManager.isPermanentLock(newApps[key.key]!!.appLockState)) {
                lockedCount++
            } else if (newApps[key.key]!!.appLockState in SnoozePresets.unmuteOptions) {
                if (newApps[key.key]!!.appLockState != SnoozePresets.unmuteIndefinitely)
                    lockedCount++
            }
            newApps[key.key]!!.isInActiveRoutine = key.key in dailyRoutineApps || key.key in appRoutineApps
        }
        Log.d("", "All apps updated on updateLocalStates")
        appInfos = newApps
        // Without bypassRoutines, every recorded bypass is dropped before saving.
        if (!bypassRoutines)
            unlockedAppsBypassingRoutines.clear()
        saveState("updateLockStates")
    }

    /**
     * Companion fields are shared by every instance and live as long as the process. The
     * constructor fills them from the saved file, and saveState writes most of them back.
     */
    companion object {
        var updateTrigger = MutableLiveData(false)
        var increasedLockLimit = false
        var openedLeaderboards = false
        var openedStats = false
        var reviewCompleted = false
        var canBlockWebsites = false
        var reasonForNoPurchase = false
        var minimalistMode = false
        var showRandomPurchase = false
        var requestedWidgetAdd = false
        var bypassRoutines = false
        var requestedDeviceAdmin = false
        var achVisitCount = 0
        var nextFetch = 0L
        var userCount = 0L
        var lockedCount = 0

        @JvmField
        var dailySubCachedGrash = 0L
        var hasSavedState = false
        @JvmField
        var cachedGrash = 0L
        /**
         * This holds the last JSON read from disk or built by saveState; the constructor reads its
         * fields from it.
         */
        var savedState: JSONObject? = null
        var adsWatchedToday = 0
        /** The day (LocalDate.toEpochDay) whose ads adsWatchedToday counts. */
        var adsWatchedDay = 0L
        var reservedTime = 0L
        var totalTimeSpentLocking = 0L
        var activatedRoutinesCounter = 0
        var lastStreakDay = 0L
        var lastAdminRequestTime = 0L

        // The names the root view's lambdas and the start use for the same state
        var allApps: MutableMap<String, AppData>
            get() = appInfos
            set(value) { appInfos = value }
        val websitesByApp get() = blockedSites
        val appsWithNotifications get() = com.calbetix.touchgrass.misc.AppBlockAccessibilityService.sessionCache

        /**
         * Strips every bracket and double quote, splits on commas and appends the non-empty pieces
         * to target; it does not trim spaces. Example: "[a, b]" adds "a" and " b". Empty input
         * adds nothing.
         */
        fun parseStringList(input: String, target: ArrayList<String>) {
            if (input.isEmpty()) return
            try {
                input.replace("[", "").replace("]", "")
                    .split(",").forEach { l -> if (l != "") target.add(l.replace("\"", "")) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        @JvmField
        var maxStreakKey = 0
        var lastDebugResetDay = 0L
        var maxTouchedADay = 0
        // Snapshot states: the stats card follows them (an approved check raises both).
        var totalTouched by mutableIntStateOf(0)
        var currentConsecutiveStreak by mutableIntStateOf(0)
        // A snapshot state raised by setLockState: the home list's rows read it, so a lock or unlock shows at once.
        var lockChanges by mutableIntStateOf(0)
        var touchedToday = 0
        var unblockAllSites = false
        var firstPicture = false
        var unlockNotifications = true

        var redirectToApp = true
        var accessibilityInterrupted = true
        var syncEnabled = true
        var showOnboarding = true
        // Set once the purchase feedback form was answered (DispatchLambda kind 7)
        var reasonSubmitted = false
        var showFullDashboard = true
        var showAppCategories = true

        /**
         * Maps a package name to its AppData. The constructor rebuilds it, and setLockState,
         * toggleAppVisibility and updateLocalStates change entries in place.
         */
        @JvmField
        var appInfos = mutableMapOf<String, AppData>()
        var launcherPackages: List<String> = ArrayList()
        var awbwApps = mutableSetOf<String>()
        var hiddenApps = mutableSetOf<String>()
        var categoryCachedUsages = mutableMapOf<String, Map<String, Long>>()
        var queuedApps = mutableListOf<Map<Int, Long>>()

        var usageTimes = mutableMapOf<String, Long>()
        /**
         * Keys have the form dayOfYear|year and values are per-day counts; saveStreak and the
         * quick-access file read it.
         */
        @JvmField
        var dailyStreaks = mutableMapOf<String, Int>()
        val blockedSites = mutableMapOf<String, List<String>>()
        /**
         * Maps a package name to its current LockDuration; it is written by setLockState and
         * updateLocalStates and saved as three-item lists.
         */
        val lockStates = mutableMapOf<String, LockDuration>()
        val appCategories = mutableMapOf<String, Int>()
        @JvmField
        var earnedAchievements = mutableSetOf<String>()

        var achievementsAndUsersEarned = mutableMapOf<String, Long>()
        val unstaged = mutableSetOf<String>()
        /**
         * Maps a package name to the end of a window in which it may bypass routines.
         */
        var unlockedAppsBypassingRoutines = mutableMapOf<String, Long>()

        var emptyAppList = emptyList<Pair<String, Long>>()
        var pendingBlocks = mutableListOf<Long>()
        var pendingUnlocks = mutableListOf<Long>()
        var pendingLocks = mutableListOf<String>()

        val pendingQueue = mutableListOf<String>()
        // Names other files use: the earned ids, the ids not yet added to the global counts
        // (UpdateCompleteListener) and the list TaskCallback clears once those counts are written.
        val achievements get() = earnedAchievements
        val pendingAchievements get() = unstaged
        val achievementCache get() = pendingQueue

        /**
         * Holds one of the SnoozePresets labels, restored from the stored words "ten", "five" or
         * others.
         */
        var notificationsBeforeUnlock = SnoozePresets.fiveLabel
        val eligibleApps = mutableSetOf<String>()
        val pinnedApps = mutableSetOf<String>()

        /**
         * Maps a package name to the start of its permanent lock. setLockState sets it on a lock
         * and removes it on an unlock.
         */
        var persistentLockStartTime = mutableMapOf<String, Long>()
        /**
         * The cap that setLockStates checks before applying a permanent lock. The constructor sets
         * it to 5 or 10, or to subLockLimit when that is larger.
         */
        var lockLimit = 5L
        var subLockLimit = 5L
        val activatedRoutines = mutableSetOf<String>()

    }
}
