/*
 * Checks three guards around the photo check and its skip sheet, each against a MainActivity
 * launched fresh before every test. A verify triggered twice in a row must reach the local check
 * server only once. A paid skip is refused when the balance is below its cost and otherwise
 * charges it. A sixth rewarded skip on the same day is refused, while the first one on a new day
 * goes through. The handlers are built directly from plain mutable states, so each test reads the
 * outcome from those states, from toasts, and from the shared store and user fields.
 */
package app.flow

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import androidx.test.core.app.ActivityScenario
import app.card.Navigator
import app.lock.AppLockStore
import com.calbetix.touchgrass.ui.MainActivity
import org.junit.Before
import app.game.UserDataRepository
import app.game.UserDetails
import app.game.VerificationState
import app.grass.LoadState
import app.grass.SnoozePresets
import app.remote.WidgetHelper
import com.google.firebase.auth.FirebaseAuth
import localservers.LocalServers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.File

/** The rules the photo check and its skip rest on. */
@RunWith(RobolectricTestRunner::class)
class PhotoCheckRulesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set inside onActivity in start(), so each test sees the activity from its own launch.
     */
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
    }

    @Test
    fun aSecondTryWithinTwoSecondsIsNotSent() {
        LocalServers.start(context)
        // Reset to zero so that no check time left by another test counts as recent.
        VerificationState.lastCheckTime = 0
        // A small image written to the path the capture step stores its photo under, so the check
        // has a picture to send.
        File(WidgetHelper.getImagesDir(context).apply { mkdirs() }, "cameraTemp.webp").outputStream().use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val handler = VerificationActionHandler(
            activity.database, Navigator(), mutableStateOf(false), mutableStateOf(false), mutableStateOf(null), mutableStateOf(emptyList()),
            mutableStateOf(false), mutableStateOf(VerificationState(activity)), activity.localDBManager,
            mutableStateOf<LoadState>(SnoozePresets.thresholdE1), mutableIntStateOf(0), mutableStateOf(null), mutableStateOf(null),
            mutableStateOf(null), mutableStateOf(null), mutableStateOf(false), activity, mutableStateOf(false),
        )
        handler(VerificationActions.verifyAction)
        // The second call comes right after the first, well within two seconds, and must not reach
        // the server.
        handler(VerificationActions.verifyAction)
        // Waits up to 5 seconds (50 × 100 ms) for the first request to arrive, then 500 ms more so
        // that a second request would have time to show up before the count is checked.
        for (i in 0 until 50) if (LocalServers.touchCheck!!.requests == 0) Thread.sleep(100)
        Thread.sleep(500)
        assertEquals(1, LocalServers.touchCheck!!.requests)
        LocalServers.stop()
    }

    /**
     * Builds the skip sheet's handler with skipped as the flag it raises on success and busy as
     * the sheet's busy state, which starts raised as it would after a tap.
     */
    private fun skipSheet(skipped: androidx.compose.runtime.MutableState<Boolean>, busy: androidx.compose.runtime.MutableState<Boolean> = mutableStateOf(true)) = HomeActionHandler(
        {}, activity.database, activity, activity.sessionHelper, mutableStateOf(false), mutableStateOf(false), busy,
        mutableStateOf(false), {}, skipped, mutableIntStateOf(0),
    )

    @Test
    fun aSkipCostingMoreGraShThanTheBalanceIsRefusedAndTheCostStopsRisingAt69() {
        FirebaseAuth.getInstance().signInAnonymously()
        assertNotNull(FirebaseAuth.getInstance().currentUser) // so only the balance can refuse it
        // Balance 10 against a skip cost of 20 (the ninth argument): the skip must be refused with
        // a toast and nothing charged.
        UserDataRepository.currentUserState = UserDetails("u", "", 10, 5, 0, emptyMap<Any, Any>(), emptySet<Any>(), "", 20, 0, 0, 0)
        val skipped = mutableStateOf(false)
        skipSheet(skipped)(SnoozePresets.actionPayWithGrash)
        assertEquals("Not enough Gra\$h", ShadowToast.getTextOfLatestToast())
        assertFalse(skipped.value)
        assertEquals(10L, UserDataRepository.currentUserState!!.grashBalance)

        // Balance 100 and cost 69: the charge leaves 100 − 69 = 31, and the cost stays at 69
        // instead of rising.
        UserDataRepository.currentUserState = UserDetails("u", "", 100, 0, 0, emptyMap<Any, Any>(), emptySet<Any>(), "", 69, 0, 0, 0)
        skipSheet(skipped)(SnoozePresets.actionPayWithGrash)
        // Pumps the main looper for up to about 5 seconds while the balance still reads 100,
        // because the charge completes asynchronously.
        for (i in 0 until 50) if (UserDataRepository.currentUserState!!.grashBalance == 100L) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        assertEquals(listOf(31L, 69L), UserDataRepository.currentUserState!!.let { listOf(it.grashBalance, it.grashSkipCost) })
    }

    @Test
    fun aSixthRewardedSkipInADayIsRefusedAndTheFirstOnTheNextDayIsShown() {
        val today = java.time.LocalDate.now().toEpochDay()
        AppLockStore.adsWatchedToday = 5
        // Five rewarded skips are already recorded for today, so the next one is the sixth.
        AppLockStore.adsWatchedDay = today
        val skipped = mutableStateOf(false)
        val busy = mutableStateOf(true) // raised by the sheet's tap
        skipSheet(skipped, busy)(SnoozePresets.actionWatchAd)
        assertEquals(context.getString(com.calbetix.touchgrass.R.string.more_instant_pass), ShadowToast.getTextOfLatestToast())
        assertFalse(skipped.value)
        assertFalse(busy.value) // lowered, so the sheet's scrim and buttons reach the handler again
        assertEquals(5, AppLockStore.adsWatchedToday)

        // Moving the day back makes today's count start over, so this skip is allowed and the
        // count becomes 1 for today.
        AppLockStore.adsWatchedDay = today - 1 // the five were yesterday's
        skipSheet(skipped)(SnoozePresets.actionWatchAd)
        shadowOf(Looper.getMainLooper()).idle()
        // Read through MutableState<*> because the expected value is the ad reward selection
        // rather than a Boolean.
        assertEquals(SnoozePresets.adRewardSelection, (skipped as androidx.compose.runtime.MutableState<*>).value)
        assertEquals(1, AppLockStore.adsWatchedToday)
        assertEquals(today, AppLockStore.adsWatchedDay)
        // Restores the shared counters so later tests start with no ads watched.
        AppLockStore.adsWatchedToday = 0
        AppLockStore.adsWatchedDay = 0
    }
}
