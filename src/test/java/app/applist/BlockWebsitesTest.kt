package app.applist

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.billing.BillingManager
import app.lock.AppLockStore
import app.remote.WidgetHelper
import com.calbetix.touchgrass.ui.MainActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The app details page's "Block websites" runs MultiActionLambda op 18: the store for an unpaid user, the flag for a paid one. */
@RunWith(RobolectricTestRunner::class)
class BlockWebsitesTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private var scenario: ActivityScenario<MainActivity>? = null

    // Leaves the plan and what the app turns off without one (site blocking, also in the saved state) as the tests before left them.
    private val limitsLifted = BillingManager.limitsLifted
    private val sites = AppLockStore.unblockAllSites to AppLockStore.canBlockWebsites
    private val state = AppLockStore.savedState to AppLockStore.hasSavedState

    @After
    fun close() {
        scenario?.close()
        BillingManager.limitsLifted = limitsLifted
        AppLockStore.unblockAllSites = sites.first
        AppLockStore.canBlockWebsites = sites.second
        AppLockStore.savedState = state.first
        AppLockStore.hasSavedState = state.second
    }

    @Test
    fun unpaidOpensTheStoreAndBlocksNothingPaidBlocksTheAppsWebsites() {
        AppLockStore.appInfos.clear()
        AppLockStore.awbwApps.clear()
        BillingManager.limitsLifted = false
        val pm = shadowOf(context.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = "org.example.one"; applicationInfo = ApplicationInfo().apply { packageName = "org.example.one"; nonLocalizedLabel = "App One" } })
        val main = ComponentName("org.example.one", "org.example.one.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.onNodeWithText("Apps").performClick()
        rule.onNodeWithText("App One").performClick()
        rule.onNodeWithText("App details").performClick()
        val blocked = { JSONObject(File(WidgetHelper.getDataDir(context), "localDB.txt").readText()).getJSONArray("awbw").toString() }

        rule.onNodeWithText("Block websites").performScrollTo().performClick()
        rule.onNodeWithText("Touch Grass Premium").assertExists()
        assertEquals("[]", blocked())

        BillingManager.limitsLifted = true
        rule.onNodeWithText("Close").performClick()
        rule.onNodeWithText("Block websites").performScrollTo().performClick()
        rule.waitForIdle()
        assertEquals("[\"org.example.one\"]", blocked())
        assertEquals(true, AppLockStore.appInfos["org.example.one"]!!.isWebsitesBlocked)
    }
}
