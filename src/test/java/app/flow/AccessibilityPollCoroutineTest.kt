/*
 * Runs the app under Robolectric with one installed launcher app, locks that app through the
 * activity's local database, then sends the blocking accessibility service a single window-state
 * event for it. The test passes once the Compose screen shows the unlock prompt with the app's
 * label, and the service's lastBlockedApp has returned to null. The steps must run in this order:
 * the store has to know the package before it is locked, and the lock has to be in place before
 * the event arrives.
 */
package app.flow

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.accessibility.AccessibilityEvent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.grass.SnoozePresets
import app.lock.AppLockStore
import com.calbetix.touchgrass.misc.AppBlockAccessibilityService
import com.calbetix.touchgrass.ui.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's screen that the service brings up over a blocked app opens the photo check for that app, once. */
@RunWith(RobolectricTestRunner::class)
class AccessibilityPollCoroutineTest {
    /**
     * An empty rule, because ActivityScenario starts the activity inside the test; the rule only
     * provides waits and node queries on whatever Compose content is on screen.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun theServiceBringsTheAppUpOnTheBlockedAppsPhotoCheck() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val videos = "org.example.videos"
        val pm = shadowOf(context.packageManager)
        // The label "Videos" set here is the name the unlock prompt checked below must show.
        pm.installPackage(PackageInfo().apply { packageName = videos; applicationInfo = ApplicationInfo().apply { packageName = videos; nonLocalizedLabel = "Videos" } })
        val main = ComponentName(videos, "$videos.Main")
        pm.addActivityIfNotPresent(main)
        // The MAIN/LAUNCHER filter gives the package a launcher entry, which is what the next wait
        // expects AppLockStore.appInfos to pick up.
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitUntil(10_000) { AppLockStore.appInfos.containsKey(videos) }
            // Runs on the activity's thread through onActivity, and only after the wait above, so
            // the package is already known to the store when it is locked.
            scenario.onActivity { it.localDBManager.setLockState(videos, SnoozePresets.snoozeIndefinitely, false) }
            // Videos comes to the front: the service puts the app's own screen up over it (launchBlockScreen)
            Robolectric.setupService(AppBlockAccessibilityService::class.java)
                .onAccessibilityEvent(AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = videos })
            // Allows up to 10 seconds, because the service's event has to reach the activity and
            // recompose before the prompt text exists in the tree.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Touch grass to unlock Videos")).fetchSemanticsNodes().isNotEmpty() }
            // then the block is cleared, so it is not reported again
            compose.waitUntil(5_000) { AppBlockAccessibilityService.lastBlockedApp.value == null }
        }
    }
}
