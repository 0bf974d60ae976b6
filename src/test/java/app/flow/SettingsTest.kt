/*
 * Drives the settings of MainActivity under the fr resource qualifier and checks what each action
 * leaves behind. The checks cover minimalist mode's effect on the home list across restarts, the
 * permission steps opening the right system pages and noticing grants, the review request, the
 * English-restart marker file, and the debug log export. The rule launches the activity before
 * each test, and tapSetting is the shared route into a settings row. Tests that change
 * AppLockStore's shared fields put them back at the end, because later starts read them.
 */
package app.flow

import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.PowerManager
import android.os.Process
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.lock.AppLockStore
import com.calbetix.touchgrass.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr")
class SettingsTest {
    /**
     * Launches MainActivity before each test and exposes both the activity and its scenario, which
     * the tests use for restarts.
     */
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The app's private directory, where the tests look for marker, log and database files.
     */
    private val data get() = compose.activity.getDir("dataDirectory", Context.MODE_PRIVATE)

    /** The home list's SETTINGS header opens the settings; [row] is tapped. */
    private fun tapSetting(row: String) {
        compose.onNodeWithText("SETTINGS").performClick()
        // performScrollTo brings rows lower in the list into view before the tap, which would
        // otherwise miss them.
        compose.onNodeWithText(row).performScrollTo().performClick()
        compose.waitForIdle()
    }

    @Test
    fun minimalistModeDrawsTheHomesAppsAsLettersAndSurvivesARestart() {
        // An app the next start lists on the home: "Zed", drawn as "Z" in minimalist mode
        val app = ApplicationInfo().apply { packageName = "org.example.zed"; nonLocalizedLabel = "Zed" }
        val pm = shadowOf(compose.activity.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = app.packageName; applicationInfo = app })
        pm.addActivityIfNotPresent(ComponentName(app.packageName, "Main"))
        pm.addIntentFilterForActivity(ComponentName(app.packageName, "Main"), IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // The app was installed after launch, so this restart is what puts it on the home list.
        compose.activityRule.scenario.recreate()
        val before = AppLockStore.minimalistMode
        // The current mode and saved state are kept so they can be restored at the end.
        val state = AppLockStore.savedState to AppLockStore.hasSavedState
        // In minimalist mode "Zed" is drawn as "Z", so finding a "Z" node means the mode is on.
        val lettersShown = { compose.onAllNodes(hasText("Z")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(before, lettersShown())
        // The navigation bar's settings tab, then back to the home
        val tabs = { compose.onAllNodes(hasClickAction() and hasContentDescription("") and hasParent(hasClickAction())) }
        tabs()[2].performClick()
        compose.onNodeWithText("SETTINGS").performClick()
        compose.onNodeWithText("Minimalist mode").performClick()
        tabs()[0].performClick()
        compose.waitForIdle()
        // Toggling the setting flips what the home shows.
        assertEquals(!before, lettersShown())
        // The shared field is reset before the restart, so letters after the restart can only come
        // from the mode the app saved.
        AppLockStore.minimalistMode = before
        compose.activityRule.scenario.recreate()
        assertEquals(!before, lettersShown())
        // The restart read the mode back; the next suites' starts would read it too (the lock dialog's icon grew)
        AppLockStore.minimalistMode = before; AppLockStore.savedState = state.first; AppLockStore.hasSavedState = state.second
    }

    @Test
    fun thePermissionScreenOpensTheSettingsPagesAndShowsAGrant() {
        val appOps = shadowOf(compose.activity.getSystemService(AppOpsManager::class.java))
        val usageAccess = { mode: Int -> appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), compose.activity.packageName, mode) }
        // Usage access starts denied so that its grant step stays open.
        usageAccess(AppOpsManager.MODE_ERRORED)
        tapSetting("Permissions")
        compose.onNodeWithText("Grant access").performClick()
        val app = shadowOf(compose.activity.application)
        // The first grant button opens the accessibility settings page.
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", app.nextStartedActivity.action)
        // Jumps the permission steps straight to the usage-access step.
        PermissionSteps.step.intValue = 2
        compose.waitForIdle()
        compose.onNodeWithText("Grant access").performClick()
        val usage = app.nextStartedActivity
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", usage.action)
        // The usage page is opened for this app's own package.
        assertEquals("package:com.example.touchgrass", usage.dataString)
        usageAccess(AppOpsManager.MODE_ALLOWED)
        // Runs main-thread work that falls due within one second, so any delayed re-check of the
        // grant can run before the wait.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Access granted")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun notificationAndBatteryGrantsShowOnTheOpenPermissionScreen() {
        val granted = { compose.onAllNodes(hasText("Access granted")).fetchSemanticsNodes().isNotEmpty() }
        tapSetting("Permissions")
        // Step 3 is checked for the notification grant here and step 4 for the battery grant
        // below; each must start without "Access granted" showing.
        PermissionSteps.step.intValue = 3
        compose.waitForIdle()
        assertFalse(granted())
        // The grant is given while the screen is open and must be noticed without reopening the
        // screen.
        shadowOf(compose.activity.application).grantPermissions("android.permission.POST_NOTIFICATIONS")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        compose.waitUntil(5_000) { granted() }
        PermissionSteps.step.intValue = 4
        compose.waitForIdle()
        assertFalse(granted())
        shadowOf(compose.activity.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(compose.activity.packageName, true)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        compose.waitUntil(5_000) { granted() }
    }

    @Test
    fun rateTouchGrassRequestsAReviewAndLaunchesTheFlow() {
        val before = AppLockStore.reviewCompleted
        // Forced to false so the wait below passes only once this tap sets it.
        AppLockStore.reviewCompleted = false
        tapSetting("Rate Touch Grass")
        compose.waitUntil(5_000) { AppLockStore.reviewCompleted }
        // Lets the delayed work of the review flow run so that it finishes inside this test.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        compose.waitForIdle()
        AppLockStore.reviewCompleted = before
    }

    @Test
    fun useEnglishWritesTheMarkerAndTheNextStartIsInEnglish() {
        // Under the fr qualifier the app's resources start out French.
        assertEquals("fr", MainActivity.localizedResources.configuration.locales[0].language)
        tapSetting("Use English (restart the app)")
        // The tap must leave useDefaulted.txt in the data directory; after the restart below, the
        // resources are English.
        assertTrue(File(data, "useDefaulted.txt").exists())
        compose.activityRule.scenario.recreate()
        assertEquals("en", MainActivity.localizedResources.configuration.locales[0].language)
    }

    @Test
    fun theDebugLogExportCopiesTheLogToDownloads() {
        // appendText creates the file if it is absent, so there is always a log to export.
        File(data, "debugLogs.txt").appendText("log line\n")
        tapSetting("Export debug logs to Downloads")
        val copy = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "debugLogs.txt").readText()
        // The copy must hold the original line plus the "COPIED AT" mark added by the export.
        assertTrue(copy.contains("log line") && copy.contains("COPIED AT"))
    }
}
