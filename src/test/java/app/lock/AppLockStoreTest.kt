/*
 * Tests AppLockStore under Robolectric: the lock limit, freeing a slot, a streak across a new
 * year, the until-midnight window, reading saved locks back and leaving uninstalled apps out of
 * the scan. setUp resets the shared store state and registers six packages with launcher
 * activities, so each new store's scan finds them. Results are read from the AppLockStore globals
 * or from the lockedStates JSON in WidgetHelper's local db file. In each saved entry, index 0
 * holds the lock kind and index 2 holds the end time.
 */
package app.lock

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.test.core.app.ApplicationProvider
import app.grass.SnoozePresets
import app.mitaria.RoutineManager
import app.remote.WidgetHelper
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
class AppLockStoreTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Six packages, one more than the lock limit of 5 that setUp sets.
     */
    private val apps = (1..6).map { "org.example.app$it" }

    @Before
    fun setUp() {
        // These fields are static and shared by every store, so each test starts from no locks and
        // no saved state.
        AppLockStore.lockStates.clear(); AppLockStore.appInfos.clear(); AppLockStore.savedState = null; AppLockStore.hasSavedState = false
        AppLockStore.lockedCount = 0; AppLockStore.lockLimit = 5; AppLockStore.subLockLimit = 5; AppLockStore.increasedLockLimit = false
        // Installed apps with a launcher activity, as the store's scan finds them
        for (pkg in apps) {
            val main = ComponentName(pkg, "$pkg.Main")
            shadowOf(context.packageManager).addActivityIfNotPresent(main)
            shadowOf(context.packageManager).addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    private fun newStore() = AppLockStore(context, RoutineManager(context))

    /**
     * The file holds a JSON object whose lockedStates field is itself a JSON string, so it is
     * parsed twice.
     */
    private fun saved() = JSONObject(JSONObject(WidgetHelper.getLocalDbFile(context).readText()).getString("lockedStates"))

    private fun savedEnd(pkg: String) = JSONArray(saved().getString(pkg)).getString(2).toLong()

    @Test
    fun theLockLimitRefusesTheSixthAppAndTheIncreaseRaisesItToTen() {
        val store = newStore()
        assertEquals(apps.toSet(), AppLockStore.appInfos.keys)
        var refused = false
        // Six apps against a limit of 5: the callback reports the refusal, and only the first five
        // are saved as locked.
        store.setLockStates(apps, SnoozePresets.snoozeIndefinitely, false) { refused = it }
        assertTrue(refused)
        assertEquals(apps.take(5), apps.filter { saved().has(it) && JSONArray(saved().getString(it)).getString(0) == "indefinitely" })

        AppLockStore.increasedLockLimit = true
        // The raised flag is saved before a new store is made, and that store then accepts the
        // sixth app.
        store.saveState("increase bought")
        refused = false
        newStore().setLockStates(apps.takeLast(1), SnoozePresets.snoozeIndefinitely, false) { refused = it }
        assertFalse(refused)
        assertEquals("indefinitely", JSONArray(saved().getString(apps.last())).getString(0))
    }

    @Test
    fun anUnlockFreesItsSlotForTheNextLock() {
        val store = newStore()
        store.setLockStates(apps.take(5), SnoozePresets.snoozeIndefinitely, false) {}
        // Unlocking apps[0] leaves four locked, so the sixth app fits under the limit of 5.
        store.setLockState(apps[0], SnoozePresets.unmuteIndefinitely, false)
        var refused = false
        store.setLockStates(apps.takeLast(1), SnoozePresets.snoozeIndefinitely, false) { refused = it }
        assertFalse(refused)
        assertEquals("indefinitely", JSONArray(saved().getString(apps.last())).getString(0))
    }

    @Test
    fun aStreakOverNewYearCountsLastYearsDays() {
        val store = newStore()
        // a touch on each of the last 400 days, so the streak spans a new year
        val days = (0L until 400L).map { LocalDate.now().minusDays(it) }.associate { "${it.dayOfYear}|${it.year}" to 1 }
        AppLockStore.dailyStreaks.clear(); AppLockStore.dailyStreaks.putAll(days)
        try {
            store.saveStreak()
            assertEquals(400, AppLockStore.currentConsecutiveStreak)
        } finally { AppLockStore.dailyStreaks.clear() }
    }

    @Test
    fun untilMidnightEndsAtTheLastSecondOfToday() {
        // the window setLockState saves (read straight from it: the store's loaders run unawaited beside a new store)
        assertEquals(LocalDate.now().atTime(23, 59, 59).toEpochSecond(ZoneOffset.UTC), LockManager.createLockWindow(SnoozePresets.snoozeMidnight).end)
    }

    @Test
    fun aSavedLockIsReadBackByANewStore() {
        newStore().setLockState(apps[0], SnoozePresets.snooze1h, false)
        val end = savedEnd(apps[0])
        // a restart: the process's lock states are gone, a new store reads them from localDB.txt
        AppLockStore.lockStates.clear()
        newStore()
        // The new store loads asynchronously, so this polls for up to 50 x 100 ms, or 5 seconds,
        // for the entry to appear.
        for (i in 0 until 50) { if (AppLockStore.lockStates[apps[0]] != null) break; Thread.sleep(100) }
        assertEquals(SnoozePresets.snooze1h, AppLockStore.lockStates[apps[0]]!!.lockState)
        assertEquals(end, AppLockStore.lockStates[apps[0]]!!.end)
        // Loading the lock back leaves its saved end unchanged.
        assertEquals(end, savedEnd(apps[0]))
    }

    @Test
    fun aStartLeavesOutAnAppThatIsNoLongerInstalled() {
        // removed after the launcher query listed it: the scan's getPackageInfo finds nothing
        val gone = android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "org.example.gone"; name = "Main" } }
        // Only the launcher query returns this entry, and no package of that name is installed.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), gone)
        newStore()
        // Just the six installed apps remain; the uninstalled entry is dropped.
        assertEquals(apps.toSet(), AppLockStore.appInfos.keys)
    }
}
