/*
 * Drives the app-details toggle and the websites dialog through the UI, then checks what the app
 * writes to localDB.txt. The second test also checks how the accessibility service reacts to
 * browser events. The BillingManager and AppLockStore companions outlive one test, so the fields
 * snapshot them when the test object is built. startWithAppOne clears what a fresh start would
 * load, and close puts every snapshot back after each test. Both tests must call startWithAppOne
 * before touching the UI.
 */
package app.applist

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.billing.BillingManager
import app.lock.AppLockStore
import app.remote.WidgetHelper
import com.calbetix.touchgrass.misc.AppBlockAccessibilityService
import com.calbetix.touchgrass.ui.MainActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccessibilityRecord
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.reflect.KMutableProperty0

/** The app details page's "Block websites" runs MultiActionLambda op 18: the store for an unpaid user, the flag for a paid one; while on, its websites dialog adds and removes the sites that the service blocks. */
@RunWith(RobolectricTestRunner::class)
class BlockWebsitesTest {
    /**
     * An empty rule: the activity is launched by ActivityScenario in startWithAppOne, not by the
     * rule.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Null until startWithAppOne runs; close only closes it when it is set.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    // Leaves the plan and what the app turns off without one (site blocking, also in the saved state) as the tests before left them.
    private val limitsLifted = BillingManager.limitsLifted
    /**
     * These pairs are read once per test instance, before startWithAppOne changes these flags.
     */
    private val sites = AppLockStore.unblockAllSites to AppLockStore.canBlockWebsites
    private val state = AppLockStore.savedState to AppLockStore.hasSavedState
    // What a reported plan sets, and the app's lock and sites
    @Suppress("UNCHECKED_CAST")
    private val plan = listOf(BillingManager.Companion::planTier, BillingManager.Companion::grassPerksActive, BillingManager.Companion::currentPlan,
        BillingManager.Companion::needsRefresh, AppLockStore.Companion::lockLimit, AppLockStore.Companion::subLockLimit, AppLockStore.Companion::dailySubCachedGrash)
        .map { (it as KMutableProperty0<Any>).let { field -> field to field.get() } }
    /**
     * toMap copies the entries now, so the clears in startWithAppOne leave the snapshot intact.
     */
    private val locksAndSites = AppLockStore.lockStates.toMap() to AppLockStore.blockedSites.toMap()

    @After
    fun close() {
        scenario?.close()
        BillingManager.limitsLifted = limitsLifted
        AppLockStore.unblockAllSites = sites.first
        AppLockStore.canBlockWebsites = sites.second
        AppLockStore.savedState = state.first
        AppLockStore.hasSavedState = state.second
        // Each property reference is set back to the value it held when the test object was built.
        plan.forEach { (field, value) -> field.set(value) }
        // Clearing and refilling keeps the same map objects instead of replacing them.
        AppLockStore.lockStates.clear(); AppLockStore.lockStates.putAll(locksAndSites.first)
        AppLockStore.blockedSites.clear(); AppLockStore.blockedSites.putAll(locksAndSites.second)
        // The second test leaves org.example.one here.
        AppBlockAccessibilityService.lastBlockedApp.value = null
    }

    /** App One installed, then the app started as a new process would (no saved state, site flags, apps, locks or sites left by an earlier test). */
    private fun startWithAppOne() {
        AppLockStore.savedState = null
        AppLockStore.hasSavedState = false
        AppLockStore.unblockAllSites = false
        AppLockStore.canBlockWebsites = false
        AppLockStore.appInfos.clear()
        AppLockStore.awbwApps.clear()
        AppLockStore.blockedSites.clear()
        AppLockStore.lockStates.clear()
        val pm = shadowOf(context.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = "org.example.one"; applicationInfo = ApplicationInfo().apply { packageName = "org.example.one"; nonLocalizedLabel = "App One" } })
        val main = ComponentName("org.example.one", "org.example.one.Main")
        pm.addActivityIfNotPresent(main)
        // A MAIN/LAUNCHER intent filter on a main activity makes the package a launchable app in
        // the shadow package manager.
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // Opens the app list, where App One's row is the starting point of both tests.
        rule.onNodeWithText("Apps").performClick()
    }

    /**
     * Reread on each call, so every assertion sees the file as the app last wrote it.
     */
    private fun localDB() = JSONObject(File(WidgetHelper.getDataDir(context), "localDB.txt").readText())

    @Test
    fun unpaidOpensTheStoreAndBlocksNothingPaidBlocksTheAppsWebsites() {
        BillingManager.limitsLifted = false
        startWithAppOne()
        rule.onNodeWithText("App One").performClick()
        rule.onNodeWithText("App details").performClick()
        // A lambda, so each use reads the current awbw array.
        val blocked = { localDB().getJSONArray("awbw").toString() }

        // the websites dialog opens only while "Block websites" is on
        rule.onNodeWithText("Websites").performScrollTo().performClick()
        // No Add button shows that the tap made while the toggle is off opened no dialog.
        rule.onNodeWithText("Add").assertDoesNotExist()
        rule.onNodeWithText("Block websites").performScrollTo().performClick()
        // For an unpaid user the toggle opens the premium store, and as the next two lines check,
        // it saves neither awbw nor blockedSites.
        rule.onNodeWithText("Touch Grass Premium").assertExists()
        assertEquals("[]", blocked())
        assertEquals("{}", localDB().getString("blockedSites"))

        // The user becomes paid while the store is open; after Close, the same toggle now takes
        // effect.
        BillingManager.limitsLifted = true
        rule.onNodeWithText("Close").performClick()
        rule.onNodeWithText("Block websites").performScrollTo().performClick()
        rule.waitForIdle()
        assertEquals("[\"org.example.one\"]", blocked())
        // The in-memory app info follows the saved awbw list.
        assertEquals(true, AppLockStore.appInfos["org.example.one"]!!.isWebsitesBlocked)
    }

    @Test
    fun aPaidUsersSitesOfALockedAppAreBlockedInABrowserUntilRemoved() {
        startWithAppOne()
        // Reset to 0 so the wait below can only end on this purchase's acknowledgement, not on a
        // value left from before.
        BillingManager.acknowledgeState.value = 0
        scenario!!.onActivity { it.dataSyncManager.billingClient.reportPurchase("monthly") }
        // Each poll runs queued main-looper work for up to 500 ms, giving up after 10 s.
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); BillingManager.acknowledgeState.value == 1 }
        rule.onNodeWithText("App One").performClick()
        rule.onNodeWithText("Lock").performClick()
        // (a tap at its place, low on Robolectric's small screen, reaches no row here: its click action runs)
        rule.onNodeWithText("3 hours").performSemanticsAction(SemanticsActions.OnClick)
        // Taps the row again to open its menu and go to App details.
        rule.onNodeWithText("App One").performClick()
        rule.onNodeWithText("App details").performClick()
        rule.onNodeWithText("Block websites").performScrollTo().performClick()
        rule.onNodeWithText("Websites").performScrollTo().performClick()
        // Each site is typed into the dialog's only text field and added; the saved array keeps
        // this order.
        for (site in listOf("news.example.org", "shop.example.net")) {
            rule.onNode(hasSetTextAction()).performTextInput(site)
            rule.onNodeWithText("Add").performClick()
        }
        rule.waitForIdle()
        assertEquals("[\"news.example.org\",\"shop.example.net\"]", localDB().getJSONObject("blockedSites").getJSONArray("org.example.one").toString())

        // The accessibility service, connected as Android does, reads localDB.txt at each event
        val service = Robolectric.buildService(AppBlockAccessibilityService::class.java).create().get()
        // onServiceConnected is protected on AccessibilityService, so it is called by reflection
        // to mirror Android's connect step.
        AppBlockAccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
        // Sends a window-state event from a browser package whose source node text is the given
        // URL. It then returns the class of the activity started in response, or null if none was
        // started.
        val browse = { text: String ->
            service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply {
                packageName = "org.example.browser"
                Shadow.extract<ShadowAccessibilityRecord>(this).setSourceNode(AccessibilityNodeInfo.obtain().also { it.text = text })
            })
            shadowOf(context as android.app.Application).nextStartedActivity?.component?.className
        }
        // A blocked site starts MainActivity and records the locked app that owns the site.
        assertEquals(MainActivity::class.java.name, browse("news.example.org/today"))
        assertEquals("org.example.one", AppBlockAccessibilityService.lastBlockedApp.value)
        // A site not in the list starts nothing.
        assertNull(browse("other.example.com/today"))

        // Remove buttons follow the list order, so index 0 removes news.example.org.
        rule.onAllNodesWithText("Remove")[0].performClick()
        rule.waitForIdle()
        // The removed site no longer starts anything, while the remaining one still does.
        assertNull(browse("news.example.org/today"))
        assertEquals(MainActivity::class.java.name, browse("shop.example.net"))

        // Add with an empty field saves nothing and closes the dialog
        rule.onNodeWithText("Add").performClick()
        rule.onNodeWithText("Add").assertDoesNotExist()
        // Only the site left after the removal remains saved.
        assertEquals("[\"shop.example.net\"]", localDB().getJSONObject("blockedSites").getJSONArray("org.example.one").toString())
    }
}
