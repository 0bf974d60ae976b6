/*
 * Runs as an accessibility service that watches every event, keeps an in-memory copy of lock
 * settings loaded from the quick-access JSON file, and opens the main app as a block screen when a
 * locked app, a routine-covered app or a blocked site shows up. Each event throttles its heavier
 * work: settings and routines are reloaded at most every 30 seconds, and the screen-time and
 * streak notifications plus a startup job run at most every 5 minutes. Apps whose lock state is
 * unmuteAppCloses get a 60-second countdown once they leave the foreground, after which
 * updateLockedState persists an indefinite lock. The companion object holds state shared beyond
 * one instance, such as pendingRequest, which the next event applies and then clears.
 */
package com.calbetix.touchgrass.misc

import app.grass.NamedString
import app.grass.sendUnlockNotifications as SendUnlockNotifications
import app.grass.ServiceStartupJob
import app.grass.SnoozePresets
import app.grass.getStringOrEmpty
import app.grass.isThirdPartyApp
import app.grass.jsonArrayToStrings
import app.grass.jsonToLongMap
import app.grass.AppUtils.readJsonFile
import app.grass.replaceValue
import app.grass.updateAccessibilityFlags
import app.lock.AppLockStore
import app.lock.LockDuration
import app.lock.LockManager
import app.lock.Routine
import app.lock.UsageRoutine
import app.mitaria.RoutineManager
import app.remote.WidgetHelper
import app.ui2.NavigableIndex
import android.Manifest
import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar

class AppBlockAccessibilityService : AccessibilityService() {
    /**
     * Process-wide state that outlives any one service instance; the instance fields below start
     * fresh with each new instance.
     */
    companion object {
        /**
         * Lead time for unlock notices in seconds; loadSettings sets it to 600 for "ten", 300 for
         * "five" and 60 for any other non-empty value.
         */
        var notificationDelaySeconds: Int = 300
        /**
         * Every locked package with its state and window, rebuilt by loadSettings from the
         * lockedStates JSON; an app is considered for app blocking only while it has an entry
         * here.
         */
        var lockedStates: MutableMap<String, LockDuration> = mutableMapOf()
        var unlockNotifications: Boolean = true
        var eventReceived: Boolean = false
        var connectionCount: Int = 0
        var serviceRunning: Boolean = false
        /**
         * Set by launchBlockScreen to a new LiveData holding the blocked package.
         */
        var lastBlockedApp = MutableLiveData<String?>(null)
        var lastBlockedSite = MutableLiveData<String?>(null)
        /**
         * Package and lock option text to apply on the next event; onAccessibilityEvent hands it
         * to updateLockedState and clears it in the completion callback.
         */
        var pendingRequest: Pair<String, String>? = null
        /**
         * Emptied on every service connection.
         */
        val sessionCache = mutableMapOf<String, Any>()

        // Helper function to parse string lists
        fun parseStringList(json: String, target: MutableList<String>) {
            // An empty string adds nothing to target.
            if (json.isEmpty()) return
            try {
                // Strips all brackets and splits on commas, so ["a.com","b.com"] yields a.com and
                // b.com once the quotes are removed; spaces after commas stay part of the item.
                val list = json.replace("[", "").replace("]", "").split(",")
                for (item in list) {
                    // Skips empty pieces, so "[]" adds nothing.
                    if (item.isNotEmpty()) {
                        target.add(item.replace("\"", ""))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * True once the unlock-notification coroutine has been launched; onServiceConnected resets it
     * so each connection launches it once.
     */
    private var scheduled = false
    /**
     * Set after a streak reminder is posted; the reminder condition requires it to be false, so
     * while it stays true no further reminder is sent.
     */
    private var streakNotified = false
    private var routineStore: RoutineManager? = null
    /**
     * Wall-clock millis after which the next event reloads settings and routines; 0 makes the
     * first event reload.
     */
    private var nextDatabaseReadMillis = 0L
    /**
     * Wall-clock millis after which the next event runs the usage and streak checks; each run
     * pushes it 300000 ms (5 minutes) ahead.
     */
    private var nextUsageCheckMillis = 0L
    private var currentStreak = 0
    private var totalTouchedToday = 0
    private var lastStreakDay = 0L
    /**
     * Subset of lockedStates whose state is SnoozePresets.unmuteAppCloses; these are the apps that
     * get a 60-second countdown after leaving the foreground.
     */
    private var lockedAppStates: MutableMap<String, LockDuration> = mutableMapOf()

    // package -> (start, lock deadline) in epoch seconds
    private val lockCountdowns = mutableMapOf<String, Pair<Long, Long>>()
    /**
     * Blocked sites per app, filled by loadSettings alongside appBySite, its inverse.
     */
    private var blockedSitesByApp: MutableMap<String, ArrayList<String>> = mutableMapOf()
    /**
     * Site to owning app, scanned against event text; a site listed under two apps maps to
     * whichever app was read last.
     */
    private var appBySite: MutableMap<String, String> = mutableMapOf()

    private var scheduleRoutines: MutableMap<String, Routine> = mutableMapOf()
    private var usageRoutines: MutableMap<String, UsageRoutine> = mutableMapOf()
    /**
     * Package to epoch-second limit until which non-strict routines may be bypassed, compared with
     * local wall-clock time read as UTC.
     */
    private var unlockedUntil: MutableMap<String, Long> = mutableMapOf()

    /**
     * When true, loadSettings leaves the site maps as they were and event handling skips site
     * matching.
     */
    private var unblockAllSites: Boolean = false
    private var canBlockWebsites: Boolean = false
    private var bypassRoutines: Boolean = false

    /**
     * Minutes of daily screen time at which the next threshold notice is posted; 180 is three
     * hours.
     */
    private var screenTimeThresholdMinutes = 180L
    /**
     * Day the threshold was last reset; null makes the first check reset it.
     */
    private var screenTimeThresholdDate: LocalDate? = null

    /**
     * Cancels notification 1, the ongoing "Service Running" notice that onAccessibilityEvent
     * posts, and marks the service as stopped before the platform teardown.
     */
    override fun onDestroy() {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(1)
        serviceRunning = false
        updateAccessibilityFlags(this, true)
        Log.d("TAG", "onDestroy: service ended")
        super.onDestroy()
    }

    override fun onInterrupt() {

    }

    /**
     * Persists a new lock option and window for one app into the local database file, then copies
     * the lockedStates text into the quick-access file that loadSettings reads. The per-app entry
     * is a JSON array whose first three slots hold the option value, window start and window end;
     * only those are overwritten. Nothing is written if the file, the lockedStates text or the
     * app's entry is missing or empty, yet onComplete still runs, synchronously, before the method
     * returns.
     */
    fun updateLockedState(appPackage: String, lockOption: NamedString, onComplete: () -> Unit) {
        val dbFile = WidgetHelper.getLocalDbFile(applicationContext)
        val existingData = readJsonFile(dbFile)

        if (existingData != null) {
            val lockedStatesJson = existingData.getStringOrEmpty("lockedStates")
            if (lockedStatesJson.isNotEmpty()) {
                val lockedStatesObj = JSONObject(lockedStatesJson)
                val lockData = lockedStatesObj.getStringOrEmpty(appPackage)

                if (lockData.isNotEmpty()) {
                    val lockArray = JSONArray(lockData)
                    val newArray = lockArray.jsonArrayToStrings()
                        .toMutableList()

                    // The entry must already have at least three slots; a shorter array makes
                    // these assignments throw out of the method and onComplete is not called.
                    val lockWindow = LockManager.createLockWindow(lockOption)
                    newArray[0] = lockOption.value
                    newArray[1] = lockWindow.start.toString()
                    newArray[2] = lockWindow.end.toString()
                    val replacedLockedStateValue = lockedStatesObj.replaceValue(appPackage, newArray)

                    val replacedPackageValue = existingData.replaceValue("lockedStates", replacedLockedStateValue)

                    // The quick-access copy is written only after the local database write, and
                    // only when that file already exists and parses.
                    if (replacedPackageValue.has("lockedStates")) {
                        FileOutputStream(WidgetHelper.getLocalDbFile(applicationContext)).use { fos -> fos.write(replacedPackageValue.toString().toByteArray()) }

                        val file = readJsonFile(WidgetHelper.getQuickAccessLockedAppsFile(applicationContext))
                        val replacedNamedValue = file?.replaceValue("lockedStates", replacedPackageValue.getStringOrEmpty("lockedStates"))
                        if (replacedNamedValue != null) {
                            FileOutputStream(WidgetHelper.getQuickAccessLockedAppsFile(applicationContext)).use { fos2 -> fos2.write(replacedNamedValue.toString().toByteArray()) }
                        }
                    }
                    Log.d("", "DBUpdate: updated database from service")
                }
            }
        }
        onComplete()
    }

    /**
     * Opens the launch activity of the main app's package in a new task and records the blocked
     * package, and the site when one is given, in the companion LiveData fields; a null site
     * leaves lastBlockedSite as it was.
     */
    fun launchBlockScreen(blockedApp: String, blockedSite: String?) {
        val mainIntent = packageManager.getLaunchIntentForPackage("com.example.touchgrass")
        mainIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        lastBlockedApp = MutableLiveData<String?>(null)
        lastBlockedApp = MutableLiveData(blockedApp)
        if (blockedSite != null) {
            lastBlockedSite = MutableLiveData<String?>(null)
            lastBlockedSite = MutableLiveData(blockedSite)
        }
        startActivity(mainIntent)
    }

    /**
     * Rebuilds the settings fields from the quick-access file, which must hold one JSON object.
     * Keys that are absent or empty leave their fields unchanged, and flags become true only for
     * the exact text "true". Any failure (missing file, bad JSON, non-numeric text) is caught and
     * printed; fields assigned before the failure keep their new values and the rest keep their
     * old ones.
     */
    fun loadSettings() {
        try {
            val dbFile = WidgetHelper.getQuickAccessLockedAppsFile(applicationContext)
            val inputStream = FileInputStream(dbFile)
            val reader = InputStreamReader(inputStream)
            val bufferedReader = BufferedReader(reader)
            // Only the first line is read, so the JSON must be on a single line.
            val json = bufferedReader.use { it.readLine() }

            if (json != null) {
                val dbObj = JSONObject(json)

                // Both lock maps are replaced rather than merged, so an app dropped from the file
                // stops being locked here; if parsing fails midway the maps hold only the entries
                // read so far.
                if (dbObj.getStringOrEmpty("lockedStates").isNotEmpty()) {
                    lockedStates = mutableMapOf()
                    lockedAppStates = mutableMapOf()
                    val lockedStatesObj = JSONObject(dbObj.getStringOrEmpty("lockedStates"))
                    for (key in lockedStatesObj.keys()) {
                        val data = JSONArray(lockedStatesObj.getStringOrEmpty(key))
                        // Each value is a JSON array in text form of lock state, window start and
                        // window end; for example ["x", 100, 200] gives LockDuration(parsed x,
                        // 100, 200).
                        lockedStates[key] = LockDuration(
                            LockManager.parseLockState(data[0].toString()), data[1].toString().toLong(), data[2].toString().toLong()
                        )
                        if (LockManager.parseLockState(data[0].toString()) == SnoozePresets.unmuteAppCloses) {
                            lockedAppStates[key] = LockDuration(
                                LockManager.parseLockState(data[0].toString()),
                                data[1].toString().toLong(),
                                data[2].toString().toLong()
                            )
                        }
                    }
                }

                if (dbObj.getStringOrEmpty("notisBeforeUnlock").isNotEmpty()) {
                    val notis = dbObj.getStringOrEmpty("notisBeforeUnlock"); notificationDelaySeconds = if (notis == "ten") 600
                    else if (notis == "five") 300
                    else 60
                }

                if (dbObj.getStringOrEmpty("unlockNotifications").isNotEmpty()) {
                    unlockNotifications = dbObj.getStringOrEmpty("unlockNotifications") == "true"
                }

                if (dbObj.getStringOrEmpty("canBlockWebsites").isNotEmpty()) {
                    canBlockWebsites = dbObj.getStringOrEmpty("canBlockWebsites") == "true"
                }

                if (dbObj.getStringOrEmpty("currentConsecutiveStreak").isNotEmpty()) {
                    currentStreak = Integer.parseInt(dbObj.getStringOrEmpty("currentConsecutiveStreak"))
                }

                if (dbObj.getStringOrEmpty("totalTouchedToday").isNotEmpty()) {
                    totalTouchedToday = Integer.parseInt(dbObj.getStringOrEmpty("totalTouchedToday"))
                }

                if (dbObj.getStringOrEmpty("lastStreakDay").isNotEmpty()) {
                    lastStreakDay = dbObj.getStringOrEmpty("lastStreakDay").toLong()
                }

                if (dbObj.getStringOrEmpty("bypassRoutines").isNotEmpty()) {
                    val bypassRoutinesBool = dbObj.getStringOrEmpty("bypassRoutines")
                    bypassRoutines = bypassRoutinesBool == "true"
                }

                // Replaces the whole bypass map, so dropped entries disappear on reload.
                if (dbObj.getStringOrEmpty("unlockedAppsBypassingRoutines").isNotEmpty()) {
                    val unlockedApps = JSONObject(dbObj.getStringOrEmpty("unlockedAppsBypassingRoutines"))
                    unlockedUntil = unlockedApps.jsonToLongMap().toMutableMap()
                }

                // With "true" the site maps keep whatever they last held; with anything else they
                // are rebuilt only if blockedSites is present.
                when (dbObj.getStringOrEmpty("unblockAllSites")) {
                    "true" -> unblockAllSites = true
                    else -> {
                        unblockAllSites = false

                        if (dbObj.getStringOrEmpty("blockedSites").isNotEmpty()) {
                            blockedSitesByApp = mutableMapOf()
                            appBySite = mutableMapOf()
                            val sitesMap = JSONObject(dbObj.getStringOrEmpty("blockedSites"))
                            var websiteBlockingWhitelist: List<String> = listOf()

                            // awbw is a JSON array of package names; without it the list stays
                            // empty and no app's sites are loaded.
                            if (dbObj.getStringOrEmpty("awbw").isNotEmpty()) {
                                val whitelist = JSONArray(dbObj.getStringOrEmpty("awbw"))
                                websiteBlockingWhitelist = whitelist.jsonArrayToStrings()
                            }

                            for (appPkg in sitesMap.keys()) {
                                // An app's sites are loaded only if it appears in awbw and, below,
                                // has a permanent lock; this relies on lockedStates having been
                                // rebuilt earlier in this same call.
                                if (!websiteBlockingWhitelist.contains(appPkg)) {
                                    continue
                                }

                                if (lockedStates[appPkg] == null || !LockManager.isPermanentLock(lockedStates[appPkg]!!.lockState)) {
                                    continue
                                }

                                val sitesList = ArrayList<String>()
                                val sitesJson = sitesMap.get(appPkg).toString()
                                // Sites go under their app and are mapped back to it in appBySite,
                                // which is what event matching scans.
                                parseStringList(sitesJson, sitesList)
                                blockedSitesByApp[appPkg] = sitesList
                                for (site in sitesList) {
                                    appBySite[site] = appPkg
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets up a new connection: creates the routine store, loads settings, asks for every event
     * type and feedback type with a 100 ms notification timeout, and resets the per-connection
     * flags. connectionCount lives in the companion, so it keeps counting across instances.
     */
    override fun onServiceConnected() {
        super.onServiceConnected()

        routineStore = RoutineManager(this)
        updateAccessibilityFlags(this, true)
        loadSettings()
        val info = AccessibilityServiceInfo()
        info.eventTypes = AccessibilityEvent.TYPES_ALL_MASK
        info.notificationTimeout = 100
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK
        this.serviceInfo = info
        setServiceInfo(info)
        serviceRunning = true
        androidx.work.D_2.Q(this)
        androidx.work.D_2.l(this)
        androidx.work.D_2.T(this)
        androidx.work.D_2.S(this)
        // Resetting scheduled lets the first event after this connection launch the
        // unlock-notification coroutine again.
        eventReceived = false
        scheduled = false
        connectionCount += 1

        sessionCache.clear()
        Log.d("", "MainAppView: connected")
    }

    /**
     * Runs for every event in a fixed order: one-time coroutine launch, throttled reload of
     * settings and routines, any pending lock request, the 5-minute screen-time and streak checks,
     * refreshing the service info and ongoing notification, then site, countdown and app blocking
     * for the event's package. Events with no package name stop after the notification refresh.
     */
    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        eventReceived = true

        // Launched on the Default dispatcher so the event thread does not wait for it; the flag
        // keeps it to once per connection.
        if (!scheduled) {
            CoroutineScope(Dispatchers.Default).launch { SendUnlockNotifications(this@AppBlockAccessibilityService) }
            scheduled = true
        }

        val currentRoutineStore = routineStore

        // Routines are copied into the maps the blocking checks below read, refreshed at most
        // every 30000 ms (30 seconds).
        if (System.currentTimeMillis() > nextDatabaseReadMillis && currentRoutineStore != null) {
            loadSettings()
            scheduleRoutines = currentRoutineStore.getActiveDailyRoutines().toMutableMap()
            usageRoutines = currentRoutineStore.getActiveUsageRoutines().toMutableMap()
            nextDatabaseReadMillis = System.currentTimeMillis() + 30000L
        } else if (currentRoutineStore == null) {
            routineStore = RoutineManager(this)
        }

        // updateLockedState calls its callback synchronously, so the request is cleared and
        // settings reloaded before the rest of this event runs.
        val request = pendingRequest
        if (request != null) {
            updateLockedState(request.first, LockManager.parseLockState(request.second)) {
                pendingRequest = null
                loadSettings()
            }
        }

        // Runs on the first event past each 5-minute mark; the timer advances only at the end of
        // this block.
        if (System.currentTimeMillis() > nextUsageCheckMillis) {
            loadSettings()
            // Daily App Usage Screen Time Check
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // Sums today's foreground time in whole minutes, truncating each app separately:
                // 90 s counts as 1 minute and 59 s as 0. Without usage access the total is 0, so
                // no threshold notice is posted.
                val screentime = if (NavigableIndex.hasUsageStatsPermission(this)) {
                    val now = LocalDateTime.now()
                    // The local wall-clock midnight is converted in the device time zone, so the
                    // query window starts at local midnight and spans exactly 24 hours
                    // (86400000 ms).
                    val todayMidnightMillis = LocalDateTime.of(now.year, now.month, now.dayOfMonth, 0, 0, 0, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                    val endMillis = todayMidnightMillis + 86400000

                    val usageStats = (getSystemService(USAGE_STATS_SERVICE) as UsageStatsManager).queryUsageStats(UsageStatsManager.INTERVAL_BEST, todayMidnightMillis, endMillis)
                    var foregroundTimeMillis = 0L

                    for (data in usageStats) {
                        val packageId = data.packageName
                        // Only third-party launcher apps last used inside today's window are
                        // counted.
                        if (isThirdPartyApp(packageId) && AppLockStore.launcherPackages.contains(packageId)) {
                            if (data.lastTimeStamp in todayMidnightMillis..endMillis) {
                                foregroundTimeMillis += (data.totalTimeInForeground / 1000 / 60)
                            }}
                    }

                    foregroundTimeMillis
                } else 0L

                // On a new day the threshold drops back to 180 minutes before comparing.
                val thresholdToday = LocalDate.now()
                if (thresholdToday != screenTimeThresholdDate) {
                    screenTimeThresholdMinutes = 180L
                    screenTimeThresholdDate = thresholdToday
                }

                // Example: at 200 minutes against 180, hours is 200 / 60 = 3, the notice reads "3
                // hours", and the threshold moves to 300.
                if (screentime >= screenTimeThresholdMinutes) {
                    val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                    val hours = screentime / 60
                    val intent = packageManager.getLaunchIntentForPackage("com.example.touchgrass")
                    intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    val pendingIntent = PendingIntent.getActivity(
                        this, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    val screenTimeMessages = listOf(
                        "Your phone’s screen has seen more of you than your friends have.",
                        "You're one screen tap away from becoming a Black Mirror episode.",
                        "Your screen knows your face better than your mom does.",
                        "Even Face ID is tired of looking at you.",
                        "You’ve got screen tan lines, bro.",
                        "You’re not addicted, your phone is just your only fan.",
                        "If your screen could talk, it’d ask for boundaries.",
                        "You treat your screen like it's got a personality.",
                        "Each swipe buries your soul deeper.",
                        "Your screen time could qualify as a short film.",
                        "You stopped existing in reality three scrolls ago.",
                        "Your battery percentage drops faster than your will to live.",
                        "Even your wallpaper is tired of seeing you.",
                        "The only real eye contact you’ve made this week was with the front camera.",
                        "You scroll like you're searching for meaning. Spoiler: it's not there."
                    )
                    val message = "You're at $hours ${if (hours == 1L) "hour" else "hours"} of screentime. ${screenTimeMessages.random()}"
                    val notification = NotificationCompat.Builder(this, "usage_threshold_notification_channel").apply {
                        setContentTitle("Daily threshold reached")
                        setContentText(message)
                        setSmallIcon(2131230974)
                        setContentIntent(pendingIntent)
                        setOngoing(false)
                        setPriority(NotificationCompat.PRIORITY_HIGH)
                    }.build()
                    notificationManager.notify(5, notification)
                    // Each notice raises the bar by two hours (180, then 300, then 420). The value
                    // lives only in this instance and starts again at 180 each day and in each new
                    // service instance.
                    screenTimeThresholdMinutes += 120L
                }
            }

            // The streak reminder needs a streak of at least one day, nothing touched today, no
            // reminder yet, a local hour of 18 or later and a recorded lastStreakDay.
            if (currentStreak >= 1 && totalTouchedToday == 0 && !streakNotified && LocalDateTime.now().hour >= 18 && lastStreakDay != 0L) {
                val todayEpoch = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)
                // The current local time read as UTC seconds is compared with lastStreakDay; a gap
                // over 172800 seconds (two days) means no reminder. Example: a gap of 154800
                // seconds (43 hours) still sends one.
                val missedYesterday = todayEpoch - lastStreakDay > 172800L
                if (!missedYesterday) {
                    val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                    val streak = currentStreak
                    val intent = packageManager.getLaunchIntentForPackage("com.example.touchgrass")
                    intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    val pendingIntent = PendingIntent.getActivity(
                        this, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    val notification = NotificationCompat.Builder(this, "streak_loss_notification_channel").apply {
                        setContentTitle("Streak reminder")
                        setContentText("You're about to lose your $streak day streak!. Touch Grass!")
                        setSmallIcon(2131230976)
                        setContentIntent(pendingIntent)
                        setOngoing(false)
                        setPriority(NotificationCompat.PRIORITY_HIGH)
                    }.build()
                    notificationManager.notify(6, notification)
                    streakNotified = true
                }
            }
            // The startup job runs on the IO dispatcher in every 5-minute cycle, not only at
            // startup.
            CoroutineScope(Dispatchers.IO).launch(block = ServiceStartupJob(this@AppBlockAccessibilityService))
            nextUsageCheckMillis = System.currentTimeMillis() + 300000L
        }

        // The service info is reapplied and serviceRunning set on every event, not just on
        // connection.
        val info = AccessibilityServiceInfo()
        info.eventTypes = AccessibilityEvent.TYPES_ALL_MASK
        info.notificationTimeout = 100
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK
        this.serviceInfo = info
        setServiceInfo(info)
        serviceRunning = true

        // update ongoing service notification
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // The ongoing notice uses id 1, the one onDestroy cancels; its launch intent carries
            // from_notification = 1.
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val intent = packageManager.getLaunchIntentForPackage("com.example.touchgrass")
            if (intent != null) {
                intent.putExtra("from_notification", 1)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            val pendingIntent =
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val notification = NotificationCompat.Builder(this, "accessibility_service_channel").apply {
                setContentTitle("Service Running")
                setContentText("Making sure no locked apps are opened")
                setSmallIcon(2131230975)
                setContentIntent(pendingIntent)
                setOngoing(true)
                setPriority(NotificationCompat.PRIORITY_LOW)
            }.build()
            val notificationId = 1
            notificationManager.notify(notificationId, notification)
        }

        // Only events with a package name reach the blocking logic, and settings are reloaded for
        // each such event.
        event?.packageName?.let { it ->
            val packageName = it.toString()
            // A missing source or text becomes the literal "null", which the site check excludes.
            val text = event.source?.text.toString()

            loadSettings()

            // Handle site blocking
            if (!unblockAllSites) {
                // The first site found in the lowercased event text opens the block screen for its
                // owning app and ends the scan; canBlockWebsites must also be true.
                for (site in appBySite.keys) {
                    if (text.isNotEmpty() && text != "null" && text.lowercase().contains(site) && canBlockWebsites) {
                        launchBlockScreen(appBySite[site]!!, site)
                        break
                    }
                }
            }

            // Handle locked app states
            for (lockedApp in lockedAppStates.keys.toList()) {
                // Walks a copy of the keys because entries are removed inside the loop. For apps
                // other than the event's package, the first event starts a 60-second countdown and
                // a later event past the deadline locks the app indefinitely. Example: leaving at
                // 1000 s stores (1000, 1060); an event at 1030 only logs, one at 1070 locks. The
                // deadline is checked only when an event arrives, so the lock can come later than
                // 60 seconds.
                if (lockedApp != packageName) {
                    Log.d("", "onAccessibilityEvent triggered by $packageName: $lockedApp not in foreground")
                    if (!lockCountdowns.containsKey(lockedApp)) {
                        Log.d("", "onAccessibilityEvent triggered by $packageName: $lockedApp is set to lock in 1 minute")
                        val timeNow = Calendar.getInstance().timeInMillis / 1000
                        lockCountdowns[lockedApp] = Pair(timeNow, timeNow + 60)
                    } else {
                        Log.d("", "onAccessibilityEvent triggered by $packageName: $lockedApp is already set to lock")
                        val timeNow = Calendar.getInstance().timeInMillis / 1000
                        val endTime = lockCountdowns[lockedApp]!!.second
                        if (endTime <= timeNow) {
                            Log.d("", "onAccessibilityEvent triggered by $packageName: $lockedApp exceeded the time and is now locked")
                            val requestType = SnoozePresets.snoozeIndefinitely
                            updateLockedState(lockedApp, requestType) {}
                            lockCountdowns.remove(lockedApp)
                            lockedAppStates.remove(lockedApp)
                            // Persists the indefinite lock and updates the in-memory maps at once,
                            // so the app leaves the countdown set and counts as locked for the
                            // rest of this event.
                            lockedStates[lockedApp] = LockManager.createLockWindow(requestType)
                        }
                    }
                } else {
                    Log.d("", "onAccessibilityEvent triggered by $packageName: $packageName is still in use, locking after checking schedule")
                    val timeNow = Calendar.getInstance().timeInMillis / 1000
                    // In the foreground an expired countdown still locks the app; an unexpired one
                    // is cancelled, so returning within 60 seconds restarts the countdown the next
                    // time the app is left.
                    if (lockCountdowns.containsKey(lockedApp)) {
                        val endTime = lockCountdowns[lockedApp]!!.second
                        if (endTime <= timeNow) {
                            Log.d("", "onAccessibilityEvent triggered by $packageName: $lockedApp exceeded the time and is now locked")
                            val requestType = SnoozePresets.snoozeIndefinitely
                            updateLockedState(lockedApp, requestType) {}
                            lockCountdowns.remove(lockedApp)
                            lockedAppStates.remove(lockedApp)
                            lockedStates[lockedApp] = LockManager.createLockWindow(requestType)
                            continue
                        }
                    }
                    lockCountdowns.remove(packageName)
                }
            }

            // Applies only to third-party apps with a lock entry and only to focus, window-state
            // and window-list events; the entry checked here is what the non-null lookups below
            // rely on.
            if (isThirdPartyApp(packageName) && lockedStates.containsKey(packageName)) {
                // Handle app blocking logic
                if (event.eventType == AccessibilityEvent.TYPE_VIEW_FOCUSED || event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED || event.eventType == AccessibilityEvent.TYPE_WINDOWS_CHANGED) {
                    var didMeetRoutineCondition = false

                    // Each enabled schedule routine that lists the app and covers the current time
                    // opens the block screen, so two matching routines open it twice.
                    for (routine in scheduleRoutines.values) {
                        if (routine.enabled && routine.apps.contains(packageName) && LockManager.isNowBetween(routine.startTime, routine.endTime)) {
                            val canBypass = !routine.strict

                            if (canBypass) {
                                // A non-strict routine is skipped when LockManager.isBlockedAt is
                                // true for the app, bypassing is on and the unlockedUntil limit
                                // has not passed.
                                if (LockManager.isBlockedAt(lockedStates[packageName]!!.lockState, lockedStates[packageName]!!.end) && bypassRoutines && unlockedUntil.containsKey(packageName)) {
                                    val timeNow = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)
                                    if (timeNow <= unlockedUntil[packageName]!!) {
                                        continue
                                    }
                                }
                            }

                            Log.d("", "onAccessibilityEvent Routine: app caught in ${routine.name}. normal routine")
                            launchBlockScreen(packageName, null)
                            didMeetRoutineCondition = true
                        }
                    }

                    // Usage routines are checked only when no schedule routine matched, and only
                    // those whose limit has been reached.
                    if (!didMeetRoutineCondition) {
                        for (routine in usageRoutines.values) {
                            if (routine.enabled && routine.apps.contains(packageName)) {
                                if (!routine.limitReached) continue
                                val canBypass = !routine.strict

                                if (canBypass) {
                                    if (LockManager.isBlockedAt(lockedStates[packageName]!!.lockState, lockedStates[packageName]!!.end) && bypassRoutines && unlockedUntil.containsKey(packageName)) {
                                        val timeNow = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)
                                        if (timeNow <= unlockedUntil[packageName]!!) {
                                            continue
                                        }
                                    }
                                }

                                Log.d("", "onAccessibilityEvent Routine: app caught in ${routine.name}. usage routine")
                                launchBlockScreen(packageName, null)
                                didMeetRoutineCondition = true
                            }
                        }
                    }

                    if (!didMeetRoutineCondition) {
                        // With no routine match, the block screen opens when
                        // LockManager.isBlockedAt returns false for the app's state and end time.
                        if (!LockManager.isBlockedAt(lockedStates[packageName]!!.lockState, lockedStates[packageName]!!.end)) {
                            launchBlockScreen(packageName, null)
                        }
                    }
                }
            }
        }
    }
}
