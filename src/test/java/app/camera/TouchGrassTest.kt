package app.camera

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.grass.SnoozePresets
import app.game.VerificationState
import app.lock.AppLockStore
import androidx.lifecycle.MutableLiveData
import app.remote.WidgetHelper
import camera.DeviceCamera
import com.calbetix.touchgrass.ui.MainActivity
import localservers.LocalServers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The photo check from the app's start: the navigation bar's camera button, a photo, the model's answer. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TurningBitmap::class])
class TouchGrassTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val videos = "org.example.videos"

    @Before
    fun setUp() {
        LocalServers.start(context)
        VerificationState.statusLiveData = MutableLiveData(SnoozePresets.IDLE) // as in a new process
        VerificationState.lastCheckTime = 0
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val main = ComponentName(videos, "$videos.Main")
        shadowOf(context.packageManager).addActivityIfNotPresent(main)
        shadowOf(context.packageManager).addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() {
        scenario?.close()
        LocalServers.stop()
    }

    /** Starts the app with [videos] locked and named by an unlock notification, then takes and sends a photo of [color]. */
    private fun checkPhotoOf(color: Int): MainActivity {
        DeviceCamera.picture = File(context.cacheDir, "photo.png").also { file ->
            val picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        lateinit var activity: MainActivity
        scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        compose.waitUntil(10_000) { AppLockStore.appInfos.containsKey(videos) }
        activity.localDBManager.setLockState(videos, SnoozePresets.snoozeIndefinitely, false)
        MainActivity.unlockNotificationId = videos
        compose.waitUntil(5_000) { MainActivity.unlockNotificationId.isEmpty() }

        clickRightmost(60) // the navigation bar's touch-grass button
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Touch grass to unlock ", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(10_000) { buttons(100).isNotEmpty() }
        clickRightmost(100) // capture
        // The upright photo is written back in the background: the check reads it once it is whole.
        val photo = File(WidgetHelper.getImagesDir(context), "cameraTemp.webp").toString()
        compose.waitUntil(10_000) { buttons(100).size == 2 && runCatching { BitmapFactory.decodeFile(photo)!!.let { it.height > it.width } }.getOrDefault(false) }
        clickRightmost(100) // check the photo
        return activity
    }

    /** The popup's and the bar's buttons carry no text: they are told apart by their width. */
    private fun buttons(width: Int) = compose.onAllNodes(hasClickAction(), useUnmergedTree = true).fetchSemanticsNodes().filter { it.size.width == width }

    private fun clickRightmost(width: Int) {
        val id = buttons(width).maxBy { it.boundsInRoot.left }.id
        compose.onNode(SemanticsMatcher("button") { it.id == id }, useUnmergedTree = true).performClick()
    }

    @Test
    fun aGrassPhotoIsApprovedUnlocksTheCheckedAppAndCountsTheTouch() {
        val touched = AppLockStore.totalTouched
        checkPhotoOf(Color.rgb(40, 160, 40))
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Unlock ", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("Unlock ", substring = true)).onLast().performClick()
        compose.waitForIdle()
        assertEquals(1, LocalServers.touchCheck!!.requests)
        assertEquals(touched + 1, AppLockStore.totalTouched)
        assertTrue(AppLockStore.appInfos[videos]!!.isUnlocked)
    }

    @Test
    fun aGreyPhotoIsRefusedAndTheAppStaysLocked() {
        val touched = AppLockStore.totalTouched
        checkPhotoOf(Color.rgb(128, 128, 128))
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Touch grass again")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(1, LocalServers.touchCheck!!.requests)
        assertEquals(touched, AppLockStore.totalTouched)
        assertFalse(AppLockStore.appInfos[videos]!!.isUnlocked)
    }
}

