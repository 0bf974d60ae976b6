/*
 * Robolectric tests of the app-blocking accessibility service and the notices and receivers around
 * it. Each test seeds lock states through a fresh AppLockStore and its static fields, builds the
 * service as Android would, and feeds it window-state events for chosen packages. It then checks
 * the activity the shadow context recorded as started, the service's static last-blocked fields,
 * posted notifications or the saved state files. The service and the store keep state in statics
 * that live on across tests in one process. So setUp clears them before each test and
 * forgetTheBlock clears the last blocked app after it; tests that change the default zone restore
 * it in finally.
 */
package com.calbetix.touchgrass.misc

import android.Manifest
import android.app.AppOpsManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Process
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.test.core.app.ApplicationProvider
import app.grass.SnoozePresets
import app.grass.sendUnlockNotifications
import app.lock.AppLockStore
import app.lock.LockDuration
import app.mitaria.RoutineManager
import app.remote.WidgetHelper
import com.calbetix.touchgrass.ui.MainActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccessibilityRecord
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

@RunWith(RobolectricTestRunner::class)
class AppBlockAccessibilityServiceTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val videos = "org.example.videos"
    /**
     * Rebuilt in setUp for every test; lock states are set and saved through it.
     */
    private lateinit var store: AppLockStore

    @Before
    fun setUp() {
        // Empties the static lock map, site-blocking app list and site lists, so no lock from an
        // earlier test is still in force.
        AppLockStore.lockStates.clear(); AppLockStore.awbwApps.clear(); AppLockStore.blockedSites.clear()
        AppLockStore.canBlockWebsites = false
        // The pending request and last blocked app are both read by later assertions, so they
        // start empty.
        AppBlockAccessibilityService.pendingRequest = null
        AppBlockAccessibilityService.lastBlockedApp.value = null
        // Registers an activity for the videos package, so the package manager knows the package.
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(videos, "$videos.Main"))
        store = AppLockStore(context, RoutineManager(context))
        // The store reads the flag from the saved state that an earlier test's app left
        AppLockStore.unblockAllSites = false
    }

    // The app's screen, in a later test, would open the photo check for a block left here
    @After
    fun forgetTheBlock() { AppBlockAccessibilityService.lastBlockedApp.value = null }

    // The service as Android runs it: created, then connected
    private fun connect() = Robolectric.buildService(AppBlockAccessibilityService::class.java).create().get().also {
        // onServiceConnected is protected in AccessibilityService, so the test calls it through
        // reflection.
        AppBlockAccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(it)
    }

    /**
     * A window-state-changed event from pkg; when text is given, the event's source node carries
     * it, such as a page address.
     */
    private fun windowOf(pkg: String, text: String? = null) = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply {
        packageName = pkg
        if (text != null) Shadow.extract<ShadowAccessibilityRecord>(this).setSourceNode(AccessibilityNodeInfo.obtain().also { it.text = text })
    }

    /**
     * Takes the next recorded started activity off the shadow's queue, or null if there is none;
     * each call consumes one.
     */
    private fun nextStarted(): Intent? = shadowOf(context).nextStartedActivity

    @Test
    fun aLockedAppInFrontBringsTheAppsOwnScreenUpAnUnlockedOneDoesNot() {
        // videos is locked with no end, and maps is set unlocked.
        store.setLockState(videos, SnoozePresets.snoozeIndefinitely, false)
        store.setLockState("org.example.maps", SnoozePresets.unmuteIndefinitely, false)
        val service = connect()

        // An event from the unlocked app starts nothing.
        service.onAccessibilityEvent(windowOf("org.example.maps"))
        assertNull(nextStarted())

        service.onAccessibilityEvent(windowOf(videos))
        // With the locked app in front, MainActivity is started and videos is remembered as the
        // last blocked app.
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertEquals(videos, AppBlockAccessibilityService.lastBlockedApp.value)
    }

    @Test
    fun aSiteOfALockedAppOnScreenIsBlocked() {
        // Marks videos as an app whose sites are blocked, gives it one site and turns site
        // blocking on.
        AppLockStore.awbwApps.add(videos)
        AppLockStore.blockedSites[videos] = listOf("videos.example")
        AppLockStore.canBlockWebsites = true
        store.setLockState(videos, SnoozePresets.snoozeIndefinitely, false)
        val service = connect()

        service.onAccessibilityEvent(windowOf("org.example.browser", "https://www.Videos.example/watch"))
        assertNotNull(nextStarted())
        assertEquals("videos.example", AppBlockAccessibilityService.lastBlockedSite.value)
        assertEquals(videos, AppBlockAccessibilityService.lastBlockedApp.value)
    }

    @Test
    fun anEndingLockPostsItsNoticeAndLockAgainLocksTheAppAnewInBothFiles() {
        // One notice before an unlock.
        AppLockStore.notificationsBeforeUnlock = SnoozePresets.oneLabel
        store.setLockState(videos, SnoozePresets.snooze15m, false)
        val now = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)
        // the 15-minute lock taken 14 minutes ago: it ends within the one-minute notice interval
        AppLockStore.lockStates[videos] = LockDuration(SnoozePresets.snooze15m, now - 840, now + 30)
        store.saveState("test")
        val service = connect()
        // An event from an unrelated app is enough for the ending lock's notice to follow.
        service.onAccessibilityEvent(windowOf("org.example.maps"))

        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        var notice = manager.allNotifications.firstOrNull { it.actions?.isNotEmpty() == true }
        // The notice is posted off the test thread, so this polls up to 100 times at 100 ms (about
        // 10 s) for one with actions.
        for (i in 0 until 100) { if (notice != null) break; Thread.sleep(100); notice = manager.allNotifications.firstOrNull { it.actions?.isNotEmpty() == true } }
        assertEquals("Lock again", notice!!.actions[0].title)
        // its tap names the app to the running app
        assertEquals(videos, shadowOf(notice.contentIntent).savedIntent.getStringExtra("from_unlock_notification"))

        // Delivers the "Lock again" action's intent straight to the receiver, as a tap would.
        NotificationsReceiver().onReceive(context, shadowOf(notice.actions[0].actionIntent).savedIntent)
        service.onAccessibilityEvent(windowOf("org.example.maps"))
        // After the relock, a further event leaves no pending request.
        assertNull(AppBlockAccessibilityService.pendingRequest)
        // Both the local database file and the quick-access file must hold the new lock.
        for (file in listOf(WidgetHelper.getLocalDbFile(context), WidgetHelper.getQuickAccessLockedAppsFile(context))) {
            val lock = JSONArray(JSONObject(JSONObject(file.readText()).getString("lockedStates")).getString(videos))
            assertEquals("15m", lock.getString(0))
            // Element 2 is taken as the lock's end. A fresh 15-minute lock ends about now + 900 s,
            // so ≥ now + 850 allows 50 s of slack; the old end was now + 30.
            assertTrue(lock.getString(2).toLong() >= now + 850)
        }
    }

    // A locked app uninstalled as its lock ends fails its label lookup; the notices go on polling
    @Test
    fun anUninstalledLockedAppLeavesTheUnlockNoticesRunning() {
        val now = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)
        AppBlockAccessibilityService.notificationDelaySeconds = 60; AppBlockAccessibilityService.unlockNotifications = true
        AppBlockAccessibilityService.sessionCache.clear()
        // A lock on a package that was never installed, ending in 30 s, inside the 60 s notice
        // delay.
        AppBlockAccessibilityService.lockedStates = mutableMapOf("org.example.gone" to LockDuration(SnoozePresets.snooze15m, now - 840, now + 30))
        // withTimeoutOrNull gives null only if sendUnlockNotifications is still running after 1.5
        // s; an exception from the failed lookup would fail the test instead.
        assertNull(runBlocking { withTimeoutOrNull(1500) { sendUnlockNotifications(context) } })
    }

    // East of UTC today's screen time counts from local midnight: 200 minutes by 04:00 bring the
    // daily notice
    @Test
    fun screenTimeSinceLocalMidnightBringsTheDailyNoticeEastOfUtc() {
        val zone = TimeZone.getDefault()
        // Nine hours east of UTC, local 04:00 is 19:00 UTC on the previous day, so a day dated in
        // UTC would not count this use as today's.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+09:00"))
        try {
            // a launcher app, as the store's scan finds it (before usage access, so it starts no fetch)
            shadowOf(context.packageManager).addIntentFilterForActivity(ComponentName(videos, "$videos.Main"),
                IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
            // The store built here scans the launcher apps; the instance itself is not kept.
            AppLockStore(context, RoutineManager(context))
            shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            shadowOf(context.getSystemService(AppOpsManager::class.java))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, AppOpsManager.MODE_ALLOWED)
            // Today's local midnight plus four hours, in epoch milliseconds.
            val used = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).plusHours(4).toInstant().toEpochMilli()
            // The record reaches back 12000000 ms = 200 minutes to 00:40 local, all of it in the
            // foreground.
            shadowOf(context.getSystemService(UsageStatsManager::class.java)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                UsageStatsBuilder.newBuilder().setPackageName(videos).setFirstTimeStamp(used - 12000000L)
                    .setLastTimeStamp(used).setLastTimeUsed(used).setTotalTimeInForeground(200 * 60000L).build())
            connect().onAccessibilityEvent(windowOf("org.example.maps"))
            // The daily notice is looked up by its notification id, 5.
            val notice = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(5)
            assertEquals("Daily threshold reached", notice?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun bootCompletedReachesTheBootReceiver() {
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // Runs the main looper, so the broadcast reaches its receivers before the log is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(ShadowLog.getLogsForTag("BootReceiver").any { it.msg.startsWith("Device rebooted") })
    }
}
