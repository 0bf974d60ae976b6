package app.applist

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.lock.AppLockStore
import app.lock.LockManager
import app.lock.MitaRiaDuration
import app.lock.Routine
import app.mitaria.RoutineManager
import app.remote.WidgetHelper
import com.calbetix.touchgrass.ui.MainActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** From the app's start: the app list locks one app from its dialog, and a multi-select of two. */
@RunWith(RobolectricTestRunner::class)
class AppListTabTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun close() {
        scenario?.close()
    }

    private fun install(pkg: String, label: String) {
        val pm = shadowOf(context.packageManager)
        val app = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        pm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = app })
        val main = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** The first [count] of App One, Two and Three installed, then the app started. */
    private fun startWithApps(count: Int) {
        listOf("one" to "App One", "two" to "App Two", "three" to "App Three").take(count).forEach { (name, label) -> install("org.example.$name", label) }
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /** Each test starts as a new process would: no apps, locks or saved state left in AppLockStore's companion. */
    @Before
    fun newProcess() {
        AppLockStore.appInfos.clear()
        AppLockStore.lockStates.clear()
        // A new test's data dir has no saved file, so the start keeps these: an earlier test's locks came back
        AppLockStore.savedState = null
        AppLockStore.hasSavedState = false
    }

    /** The home list's "Apps" opens the app list in the home's place. */
    private fun openAppList() {
        rule.onNodeWithText("Apps").performClick()
    }

    /** App One's Lock in the app list, then [row] in its lock dialog: the lock saved for App One. */
    private fun lockAppOneWith(row: String): JSONArray {
        openAppList()
        rule.onNodeWithText("App One").performClick()
        rule.onNodeWithText("Lock").performClick()
        rule.onNodeWithText(row).performClick()
        rule.waitForIdle()
        val db = JSONObject(File(WidgetHelper.getDataDir(context), "localDB.txt").readText())
        return db.getJSONObject("lockedStates").getJSONArray("org.example.one")
    }

    @Test
    fun locksOneAppForFifteenMinutesFromItsDialog() {
        startWithApps(3)
        val lock = lockAppOneWith("15 minutes")
        assertEquals(900L, lock.getLong(2) - lock.getLong(1))
        rule.onNodeWithText("Locked ·", substring = true).assertExists()
    }

    // The lock dialog is a window over the floating navigation bar: at the host's default size its
    // lowest row shown, 'Until midnight', lies in the bar's place and takes the tap (in the main
    // window the bar took it, and nothing was locked).
    @Test
    fun theLockDialogsLowestRowTakesATapOverTheNavigationBar() {
        startWithApps(1)
        assertEquals("midnight", lockAppOneWith("Until midnight").getString(0))
    }

    @Test
    @Config(qualifiers = "h700dp") // six rows above the navigation bar
    fun aFreeUsersSixthLockIsRefusedWithTheLimitMessage() {
        // A free user's limits, as a new process has them (an earlier test's plan raised them)
        val limits = Triple(AppLockStore.lockLimit, AppLockStore.subLockLimit, AppLockStore.increasedLockLimit)
        val state = AppLockStore.savedState to AppLockStore.hasSavedState
        AppLockStore.lockLimit = 5; AppLockStore.subLockLimit = 5; AppLockStore.increasedLockLimit = false; AppLockStore.savedState = JSONObject()
        try { sixLocks() } finally {
            AppLockStore.lockLimit = limits.first; AppLockStore.subLockLimit = limits.second; AppLockStore.increasedLockLimit = limits.third
            AppLockStore.savedState = state.first; AppLockStore.hasSavedState = state.second
        }
    }

    private fun sixLocks() {
        (1..6).forEach { install("org.example.app$it", "App $it") }
        startWithApps(0)
        openAppList()
        for (label in (1..5).map { "App $it" }) {
            rule.onNodeWithText(label).performClick()
            rule.onNodeWithText("Lock").performClick()
            rule.onNodeWithText("1 hour").performClick()
            rule.waitForIdle()
        }
        rule.onNodeWithText("App 6").performClick()
        rule.onNodeWithText("Lock").performClick()
        rule.waitForIdle()

        assertEquals("Lock limit reached (5 apps)", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("1 hour").assertDoesNotExist()
        val locks = JSONObject(File(WidgetHelper.getDataDir(context), "localDB.txt").readText()).getJSONObject("lockedStates")
        assertEquals(5, locks.keys().asSequence().count { locks.getJSONArray(it).getString(0) == "1h" })
    }

    @Test
    fun locksTwoAppsFromTheMultiSelect() {
        startWithApps(3)
        openAppList()
        // The options sheet's "Select apps" starts an empty selection, taps add App One and App
        // Two, and a long press opens the selection's menu.
        rule.onNodeWithText("App One").performClick()
        rule.onNodeWithText("Select apps").performClick()
        rule.onNodeWithText("App One").performClick()
        rule.onNodeWithText("App Two").performClick()
        rule.onNodeWithText("App Two").performTouchInput { longClick() }
        rule.onNodeWithText("Lock all").performClick()
        rule.onNodeWithText("1 hour").performClick()
        rule.waitForIdle()

        val locks = JSONObject(File(WidgetHelper.getDataDir(context), "localDB.txt").readText()).getJSONObject("lockedStates")
        for (pkg in listOf("org.example.one", "org.example.two")) {
            assertEquals(locks.toString(), 3600L, locks.getJSONArray(pkg).getLong(2) - locks.getJSONArray(pkg).getLong(1))
        }
        assertEquals(2, rule.onAllNodesWithText("Locked ·", substring = true).fetchSemanticsNodes().size)
    }

    @Test
    fun hidesAnAppFromTheMenuAndTheHiddenAppsDialogShowsItAgain() {
        startWithApps(2)
        openAppList()
        rule.onNodeWithText("App One").performTouchInput { longClick() }
        rule.onNodeWithText("Hide apps").performScrollTo().performClick()
        rule.waitForIdle()
        val hidden = { JSONObject(File(WidgetHelper.getDataDir(context), "localDB.txt").readText()).getJSONArray("hidden").toString() }
        assertEquals("[\"org.example.one\"]", hidden())
        rule.onNodeWithText("App One").assertDoesNotExist()

        rule.onNodeWithText("Hidden apps").performClick()
        rule.onNodeWithText("Unhide").performClick()
        rule.onNodeWithText("No hidden apps").assertExists()
        assertEquals("[]", hidden())
    }

    // On a 411 x 891 dp screen the hidden-apps dialog's backdrop lies over the navigation bar: a tap where the bar lies
    // closes the dialog (under the backdrop the bar took it and opened the stats tab).
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theHiddenAppsDialogsBackdropLiesOverTheNavigationBar() {
        startWithApps(1)
        val bar = rule.onAllNodes(hasClickAction() and hasContentDescription("") and hasParent(hasClickAction()))[0].fetchSemanticsNode().parent!!
        openAppList()
        rule.onNodeWithText("Hidden apps").performClick()
        val backdrop = rule.onAllNodes(hasClickAction() and hasAnyDescendant(hasText("No hidden apps"))).fetchSemanticsNodes().maxBy { it.size.height }
        val barOnScreen = bar.boundsInRoot.translate(bar.positionOnScreen - bar.positionInRoot)
        rule.onNode(SemanticsMatcher("backdrop") { it.id == backdrop.id }).performTouchInput { click(barOnScreen.center - backdrop.positionOnScreen) }
        rule.onNodeWithText("No hidden apps").assertDoesNotExist()
        rule.onNodeWithText("Hidden apps").assertExists()
    }

    @Test
    fun addsTheSelectionToARoutineFromTheMenu() {
        startWithApps(2)
        listOf(RoutineManager.dailyRoutines, RoutineManager.usageRoutines, RoutineManager.routinesByApp).forEach { it.clear() }
        RoutineManager.dailyRoutines["r1"] = Routine(
            "r1", MitaRiaDuration(LockManager.dailyRoutineKey, 540, 1020), "Work", listOf("org.example.two"), true,
            setOf(1, 2, 3, 4, 5), 0, listOf("09:00|AM", "05:00|PM"), false, false, 0, false, false, 0, 0, 0
        )
        try {
            openAppList()
            rule.onNodeWithText("App One").performTouchInput { longClick() }
            rule.onNodeWithText("Add to a routine").performScrollTo().performClick()
            rule.waitForIdle()
            rule.onNodeWithText("Work").performScrollTo().performClick()
            rule.waitForIdle()
            assertEquals(listOf("org.example.two", "org.example.one"), RoutineManager.dailyRoutines["r1"]!!.apps)
            rule.onNodeWithText("Work").assertDoesNotExist()
        } finally {
            RoutineManager.dailyRoutines.clear()
            RoutineManager.routinesByApp.clear()
        }
    }

    @Test
    fun createsARoutineWithTheSelectionFromTheMenu() {
        startWithApps(2)
        listOf(RoutineManager.dailyRoutines, RoutineManager.usageRoutines, RoutineManager.routinesByApp).forEach { it.clear() }
        try {
            openAppList()
            rule.onNodeWithText("App One").performTouchInput { longClick() }
            rule.onNodeWithText("Create new routine").performScrollTo().performClick()
            rule.onNodeWithTag("Daily").performClick()
            rule.onNodeWithTag("routineName").performTextInput("Focus")
            rule.onNodeWithTag("9 AM - 5 PM").performClick()
            rule.onNodeWithTag("Apps (1)").assertExists()
            rule.onNodeWithTag("Save").performClick()
            rule.waitForIdle()
            assertEquals(listOf("org.example.one"), RoutineManager.dailyRoutines.values.single { it.name == "Focus" }.apps)
        } finally {
            listOf(RoutineManager.dailyRoutines, RoutineManager.routinesByApp).forEach { it.clear() }
            AppLockStore.activatedRoutines.clear()
            AppLockStore.activatedRoutinesCounter = 0
            RoutineManager.activeRoutineCount = 0
        }
    }
}
