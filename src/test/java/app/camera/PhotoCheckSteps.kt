package app.camera

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.MutableLiveData
import app.game.VerificationState
import app.grass.SnoozePresets
import app.remote.WidgetHelper
import camera.DeviceCamera
import localservers.LocalServers
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.File

/** The open photo check's steps, shared by the tests that unlock an app through it: a photo, its buttons, the unlock dialog's duration. */
abstract class PhotoCheckSteps {
    @get:Rule val compose = createEmptyComposeRule()
    protected val context = ApplicationProvider.getApplicationContext<Application>()

    /** The check as a new process finds it: the local services running, no check under way, the camera allowed. */
    protected fun readyTheCheck() {
        LocalServers.start(context)
        VerificationState.statusLiveData = MutableLiveData(SnoozePresets.IDLE)
        VerificationState.lastCheckTime = 0
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
    }

    /** Takes a photo of [color] with the open check's camera. */
    protected fun takePhotoOf(color: Int) {
        DeviceCamera.picture = File(context.cacheDir, "photo.png").also { file ->
            val picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val photo = File(WidgetHelper.getImagesDir(context), "cameraTemp.webp").apply { delete() }.toString()
        compose.waitUntil(10_000) { buttons(100).size == 1 }
        clickRightmost(100) // capture
        // The upright photo is written back in the background: the check reads it once it is whole.
        compose.waitUntil(10_000) { buttons(100).size == 2 && runCatching { BitmapFactory.decodeFile(photo)!!.let { it.height > it.width } }.getOrDefault(false) }
    }

    /** The popup's and the bar's buttons carry no text: they are told apart by their width. */
    protected fun buttons(width: Int): List<SemanticsNode> = compose.onAllNodes(hasClickAction(), useUnmergedTree = true).fetchSemanticsNodes().filter { it.size.width == width }

    protected fun clickRightmost(width: Int, rightmost: Boolean = true) {
        val id = buttons(width).sortedBy { it.boundsInRoot.left }.let { if (rightmost) it.last() else it.first() }.id
        compose.onNode(SemanticsMatcher("button") { it.id == id }, useUnmergedTree = true).performClick()
    }

    /** The check's "Unlock <app>" once it shows, then [duration] in the unlock dialog that it opens. */
    protected fun unlockFor(duration: String) {
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText("Unlock ", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("Unlock ", substring = true)).onLast().performClick()
        pick(duration)
    }

    /** [duration] in the open lock or unlock dialog. */
    protected fun pick(duration: String) {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("15 minutes")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("15 minutes")), useUnmergedTree = true).performScrollToIndex(app.flow.DurationListContent.durationLabels.indexOf(duration)).also { compose.onNodeWithText(duration).performClick() }
        compose.waitForIdle()
    }
}
