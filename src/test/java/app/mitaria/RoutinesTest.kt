package app.mitaria

import android.content.ComponentName
import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.provider.Settings
import android.view.accessibility.AccessibilityEvent
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.game.UserDataRepository
import app.game.UserDetails
import app.lock.AppLockStore
import com.google.firebase.auth.FirebaseAuth
import com.calbetix.touchgrass.misc.AppBlockAccessibilityService
import com.calbetix.touchgrass.ui.MainActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import localservers.LocalServers
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** Routines made from the routines tab of the running app, and the service that applies them. */
@RunWith(RobolectricTestRunner::class)
class RoutinesTest : app.camera.PhotoCheckSteps() {
    private val zone = TimeZone.getDefault()

    @After fun restoreClock() = TimeZone.setDefault(zone)
    // The app's screen, in a later test, would open the photo check for a block left here
    @After fun forgetTheBlock() { AppBlockAccessibilityService.lastBlockedApp.value = null }
    @After fun stopServers() = LocalServers.stop()

    // Leaves the plan, what the app turns off without one (site blocking, also in the saved state)
    // and the signed-in profile as the tests before left them.
    private val limitsLifted = app.billing.BillingManager.limitsLifted
    private val sites = AppLockStore.unblockAllSites to AppLockStore.canBlockWebsites
    private val state = AppLockStore.savedState to AppLockStore.hasSavedState
    private val profile = UserDataRepository.currentUserState
    private val touches = AppLockStore.totalTouched to AppLockStore.currentConsecutiveStreak // a grass photo raises them
    @After fun restorePlanAndProfile() {
        AppLockStore.totalTouched = touches.first
        AppLockStore.currentConsecutiveStreak = touches.second
        app.billing.BillingManager.limitsLifted = limitsLifted
        AppLockStore.unblockAllSites = sites.first
        AppLockStore.canBlockWebsites = sites.second
        AppLockStore.savedState = state.first
        AppLockStore.hasSavedState = state.second
        UserDataRepository.currentUserState = profile
    }

    // The routines and activations live in companion objects, which outlast one test's app.
    @Before fun forgetRoutines() {
        listOf(RoutineManager.dailyRoutines, RoutineManager.usageRoutines, RoutineManager.routinesByApp).forEach { it.clear() }
        RoutineManager.deletedIds.clear()
        AppLockStore.activatedRoutines.clear()
        AppLockStore.activatedRoutinesCounter = 0
        AppLockStore.savedState = JSONObject()
        AppLockStore.bypassRoutines = false
        AppLockStore.unlockedAppsBypassingRoutines.clear()
        // No plan: a plan's lifted limits make routines start active with no activation.
        app.billing.BillingManager.limitsLifted = false
    }

    /** Sets the local wall clock (which the app reads) to [hour]:00 by moving the default zone. */
    private fun setClock(hour: Int) {
        val utc = LocalDateTime.now(ZoneOffset.UTC)
        var minutes = hour * 60 - (utc.hour * 60 + utc.minute)
        if (minutes > 12 * 60) minutes -= 24 * 60
        if (minutes <= -12 * 60) minutes += 24 * 60
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(minutes * 60)))
    }

    private fun install(pkg: String, label: String) {
        val pm = shadowOf(context.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label } })
        val activity = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(activity)
        pm.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** Two apps installed, the blocking service switched on, the app started and its routines tab open (home, "Routines"). */
    private fun startOnRoutinesTab(): ActivityScenario<MainActivity> {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "com.example.touchgrass/com.calbetix.touchgrass.misc.AppBlockAccessibilityService")
        install("com.example.chat", "Chat")
        install("com.example.video", "Video")
        return ActivityScenario.launch(MainActivity::class.java).also { compose.onNodeWithText("Routines").performClick() }
    }

    /** The editor from "Create new routine" to Save: [kind] with Chat and Video ([drop] picked and dropped again), 9 AM - 5 PM for a time range, Repeat unticked if [once]. */
    private fun createRoutine(kind: String, name: String, strict: Boolean = false, limitSteps: Int = 0, drop: String? = null, once: Boolean = false) {
        compose.onNode(hasText("Create new routine") or hasText("Create another routine")).performClick()
        compose.onNodeWithTag(kind).performClick()
        compose.onNodeWithTag("routineName").performTextInput(name)
        if (kind != "Usage limit") compose.onNodeWithTag("9 AM - 5 PM").performClick()
        repeat(limitSteps) { compose.onNodeWithTag("-").performClick() }
        if (strict) compose.onNodeWithTag("strict").performClick()
        if (once) compose.onNode(isToggleable() and !hasTestTag("strict")).performClick() // Repeat
        compose.onNodeWithTag("Apps (0)").performClick()
        compose.onNodeWithText("Chat").performClick()
        compose.onNodeWithText("Video").performClick()
        drop?.let { compose.onNodeWithText(it).performClick() }
        compose.onNodeWithText("Manage").performClick()
        compose.onNodeWithText("Save apps").performClick()
        compose.onNodeWithTag("Save").performClick()
        compose.waitForIdle()
    }

    /** A new blocking service sees [app] come to the front; whether it put up the block screen for it. */
    private fun serviceBlocks(app: String): Boolean {
        AppBlockAccessibilityService.lastBlockedApp = androidx.lifecycle.MutableLiveData(null)
        val service = Robolectric.setupService(AppBlockAccessibilityService::class.java)
        val event = AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = app }
        // The first event makes the service's routine store, the next reads the routines from it.
        service.onAccessibilityEvent(event)
        service.onAccessibilityEvent(event)
        return AppBlockAccessibilityService.lastBlockedApp.value == app
    }

    private fun savedRoutines() = JSONObject(File(context.getDir("dataDirectory", 0), "mitaRia.txt").readText())

    @Test
    fun aDailyRoutineMadeOnItsScreenIsSavedWithItsAppsAndTimes() {
        startOnRoutinesTab()
        createRoutine("Daily", "Work")
        val routines = savedRoutines()
        assertEquals(1, routines.length())
        val routine = routines.getJSONObject(routines.keys().next())
        assertEquals("Work", routine.getString("name"))
        assertEquals("dailyRoutine", routine.getJSONObject("routine").getString("routineType"))
        assertEquals("[\"com.example.chat\",\"com.example.video\"]", routine.getJSONArray("apps").toString())
        assertEquals("[\"09:00|AM\",\"05:00|PM\"]", routine.getJSONArray("timeRange").toString())
        // The first activation is free: the routine starts switched on.
        assertEquals(true, routine.getBoolean("isActive"))
    }

    // A weekly routine that does not repeat ends within the week (its end is counted in minutes, a day is 1440 of
    // them): with 86400 a day it ended two months later.
    @Test
    fun aWeeklyRoutineThatDoesNotRepeatEndsWithinTheWeek() {
        startOnRoutinesTab()
        createRoutine("Weekly", "Once", once = true)
        val routine = savedRoutines().let { it.getJSONObject(it.keys().next()) }
        assertEquals(false, routine.getBoolean("repeat"))
        val minutesLeft = routine.getLong("projectedLockEndEpoch") - LocalDateTime.now().toEpochSecond(ZoneOffset.UTC) / 60
        assertEquals(true, minutesLeft in 0..7 * 1440)
    }

    @Test
    fun anAppDroppedInTheAppPickerIsLeftOutOfTheRoutine() {
        startOnRoutinesTab()
        createRoutine("Daily", "Work", drop = "Video")
        val routines = savedRoutines()
        assertEquals("[\"com.example.chat\"]", routines.getJSONObject(routines.keys().next()).getJSONArray("apps").toString())
    }

    @Test
    fun theServiceBlocksTheRoutinesAppsInsideItsTimesOnly() {
        setClock(10)
        startOnRoutinesTab()
        createRoutine("Daily", "Work")
        assertEquals(true, serviceBlocks("com.example.video"))
        setClock(18)
        assertEquals(false, serviceBlocks("com.example.video"))
    }

    /**
     * At 10:00, inside a daily routine, with "unlocking bypasses routines" on, Video (locked) is unlocked as a user
     * does: after a restart, Apps, its Unlock, a grass photo, "Unlock Video" and "1 hour"; whether the service still blocks it.
     */
    private fun blockedAfterUnlockingIn(strictRoutine: Boolean): Boolean {
        setClock(10)
        readyTheCheck()
        val scenario = startOnRoutinesTab()
        createRoutine("Daily", "Work", strict = strictRoutine)
        AppLockStore.bypassRoutines = true
        scenario.onActivity { it.localDBManager.setLockState("com.example.video", app.grass.SnoozePresets.snoozeIndefinitely, false) }.close()
        ActivityScenario.launch(MainActivity::class.java)
        listOf("Apps", "Video", "Unlock").forEach { compose.onNodeWithText(it).performClick() }
        takePhotoOf(android.graphics.Color.rgb(40, 160, 40))
        clickRightmost(100) // check the photo
        unlockFor("1 hour")
        return serviceBlocks("com.example.video")
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo goes out as a real WEBP
    fun anAppUnlockedInsideANonStrictRoutineGoesThrough() = assertEquals(false, blockedAfterUnlockingIn(strictRoutine = false))

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anAppUnlockedInsideAStrictRoutineIsStillBlocked() = assertEquals(true, blockedAfterUnlockingIn(strictRoutine = true))

    /** [minutes] of [app] in the foreground today at [hour] local time, as UsageStatsManager reports it (the app's day: from local midnight). */
    private fun used(app: String, minutes: Long, hour: Int = 12) {
        val at = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond() * 1000 + hour * 3_600_000
        shadowOf(context.getSystemService(UsageStatsManager::class.java)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
            UsageStatsBuilder.newBuilder().setPackageName(app).setFirstTimeStamp(at).setLastTimeStamp(at).setTotalTimeInForeground(minutes * 60_000).build())
    }

    @Test
    fun aUsageLimitOf30MinutesBlocksItsAppsOnceTheirUseTogetherReaches31() {
        shadowOf(context.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.packageName, AppOpsManager.MODE_ALLOWED)
        startOnRoutinesTab()
        createRoutine("Usage limit", "Half an hour", limitSteps = 2) // 60 - 2 x 15
        assertEquals(30, JSONObject(File(context.getDir("dataDirectory", 0), "usageMitaRia.txt").readText()).let { it.getJSONObject(it.keys().next()).getInt("threshold") })
        used("com.example.chat", 29)
        assertEquals(false, serviceBlocks("com.example.video"))
        used("com.example.video", 2)
        assertEquals(true, serviceBlocks("com.example.video"))
    }

    // Five hours ahead of UTC, 31 minutes used at 1 AM are today's: the day's window starts at local midnight, not at
    // midnight's clock reading taken as UTC (5 AM here), which left them out.
    @Test
    fun aUsageLimitCountsTheUseSinceLocalMidnightInAZoneAheadOfUtc() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"))
        shadowOf(context.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.packageName, AppOpsManager.MODE_ALLOWED)
        startOnRoutinesTab()
        createRoutine("Usage limit", "Half an hour", limitSteps = 2)
        used("com.example.chat", 31, hour = 1)
        assertEquals(true, serviceBlocks("com.example.video"))
    }

    /** A signed-in user with [grash] Gra$h in the database stand-in. */
    private fun signIn(grash: Long) {
        FirebaseAuth.getInstance().signInAnonymously()
        UserDataRepository.currentUserState = UserDetails("u", "e", grash, 0, 0, emptyMap<Any, Any>(), emptySet<Any>(), "", 1, 0, 0, 0)
    }

    /** Whether the saved routine [name], the [nth] one asked to activate, is switched on, once the Gra$h it cost is written. */
    private fun isActive(name: String, nth: Int): Boolean {
        compose.waitUntil(5_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); AppLockStore.activatedRoutines.size == nth }
        val routines = savedRoutines()
        return routines.keys().asSequence().map { routines.getJSONObject(it) }.single { it.getString("name") == name }.getBoolean("isActive")
    }

    @Test
    fun laterActivationsCostOneGrashIfStrictTwoOtherwiseAndAFourthActiveRoutineIsRefused() {
        setClock(18)
        shadowOf(context.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.packageName, AppOpsManager.MODE_ALLOWED)
        startOnRoutinesTab()
        signIn(10)
        val grash = { UserDataRepository.currentUserState!!.grashBalance }
        createRoutine("Daily", "First")
        assertEquals(true to 10L, isActive("First", 1) to grash())
        createRoutine("Daily", "Strict", strict = true)
        assertEquals(true to 9L, isActive("Strict", 2) to grash())
        compose.onNode(hasText("Strict") and hasText("Waiting to start")).assertExists() // its card, at once
        createRoutine("Daily", "Lenient")
        assertEquals(true to 7L, isActive("Lenient", 3) to grash())
        createRoutine("Daily", "Fourth")
        assertEquals(false, isActive("Fourth", 4))
    }

    // On a 411 x 891 dp screen the details sheet and its app picker lie over the navigation bar, whose
    // middle covered the picker's Manage: an app dropped there is left out of the saved routine.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun anAppDroppedFromTheDetailsSheetsAppPickerIsLeftOut() {
        setClock(18)
        startOnRoutinesTab()
        createRoutine("Daily", "Work")
        compose.onNodeWithText("Work").performClick()
        compose.onNodeWithText("Apps").performClick()
        compose.onNodeWithText("Chat").performClick()
        compose.onNodeWithText("Manage").performClick()
        compose.onNodeWithText("Save apps").performClick()
        val routines = savedRoutines()
        assertEquals("[\"com.example.video\"]", routines.getJSONObject(routines.keys().next()).getJSONArray("apps").toString())
    }

    @Test
    fun aRoutineIsSwitchedOffAndDeletedOnItsScreenButNotDeletedWhileOnInsideItsTimes() {
        setClock(10)
        startOnRoutinesTab()
        createRoutine("Daily", "Work")
        val id = savedRoutines().keys().next()
        compose.onNodeWithText("Work").performClick()
        compose.onNodeWithText("Delete routine").performClick()
        assertEquals(true, savedRoutines().has(id))
        compose.onNode(isToggleable()).performClick()
        assertEquals(false, savedRoutines().getJSONObject(id).getBoolean("isActive"))
        compose.onNodeWithText("Delete routine").performClick()
        assertEquals(0, savedRoutines().length())
    }
}
