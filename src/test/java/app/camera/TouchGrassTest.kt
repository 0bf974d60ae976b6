package app.camera

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import android.os.Looper
import app.account.SignInScreen
import app.game.UserDataRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import org.json.JSONObject
import android.provider.Settings
import app.time.startTimeServer
import localservers.TimeServer
import provider.ContextProvider
import java.time.Clock
import java.time.Duration
import java.time.ZoneId
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The photo check from the app's start: the navigation bar's camera button, a photo and the model's answer, or the skip sheet. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command: the photo goes out as a real WEBP
class TouchGrassTest : PhotoCheckSteps() {
    private val videos = "org.example.videos"

    @Before
    fun setUp() {
        readyTheCheck()
        val main = ComponentName(videos, "$videos.Main")
        shadowOf(context.packageManager).addActivityIfNotPresent(main)
        shadowOf(context.packageManager).addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() {
        scenario?.close()
        LocalServers.stop() // a stopped model service starts anew with the next test
        VerificationState.statusLiveData = MutableLiveData(SnoozePresets.IDLE)
        FirebaseAuth.getInstance().signOut() // the next test starts signed out
        UserDataRepository.currentUserState = null
    }

    /** Starts the app with [videos] locked and named by an unlock notification, then takes and sends a photo of [color] (opened after [before], or from the app list). */
    private fun checkPhotoOf(color: Int, fromAppList: Boolean = false, before: () -> Unit = {}) {
        openCheck(fromAppList, before)
        takePhotoOf(color)
        clickRightmost(100) // check the photo
    }

    /** Starts the app with [videos] locked and named by an unlock notification, and opens its photo check, after [before] (on the home tab, or from the app list's options sheet). */
    private fun openCheck(fromAppList: Boolean = false, before: () -> Unit = {}) {
        lateinit var activity: MainActivity
        scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        compose.waitUntil(10_000) { AppLockStore.appInfos.containsKey(videos) }
        activity.localDBManager.setLockState(videos, SnoozePresets.snoozeIndefinitely, false)
        if (fromAppList) { before(); listOf("Apps", videos, "Unlock").forEach { compose.onNodeWithText(it).performClick() } }
        else {
            MainActivity.unlockNotificationId = videos
            compose.waitUntil(5_000) { MainActivity.unlockNotificationId.isEmpty() }
            before()
            clickRightmost(60) // the navigation bar's touch-grass button
        }
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Touch grass to unlock ", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** The navigation bar's tab buttons, the lowest row of icon buttons, left to right: home, stats, the third tab. */
    private fun tabButtons() = compose.onAllNodes(hasClickAction() and hasContentDescription("")).fetchSemanticsNodes()
        .let { all -> all.filter { it.boundsInRoot.top > all.maxOf { b -> b.boundsInRoot.top } - 20 }.sortedBy { it.boundsInRoot.left } }

    /** The text shown right after [label] (a stats card row is its label, then its value). */
    private fun shownAfter(label: String) = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }.let { it[it.indexOf(label) + 1] }

    // On a 411 x 891 dp screen the home's round touch-grass button opens the check over the navigation bar, as the bar's
    // own button does: the capture button lies on the screen, centred over the bar, and takes the photo.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theHomesTouchGrassButtonOpensTheCheckOverTheNavigationBar() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.onNode(hasClickAction() and hasContentDescription("Touch grass")).performClick()
        compose.waitUntil(10_000) { buttons(100).size == 1 }
        assertEquals(411f / 2, buttons(100)[0].boundsInRoot.center.x, 1f) // where the bar lies below it
        takePhotoOf(Color.rgb(40, 160, 40))
    }

    // Joined on the leaderboards page (signed in, accessibility on), Videos locked indefinitely from
    // the app list and unlocked after a grass photo: with the time service 10 minutes off at the
    // unlock the lock is not sent; in step it beats the board's empty place and the page shows it.
    @Test
    fun anIndefiniteLockUnlockedAfterAGrassPhotoGoesToTheLongestLockBoardWithTheTimeInStep() {
        val saved = AppLockStore.accessibilityInterrupted to UserDataRepository.longestLocks.toMap()
        val touches = AppLockStore.totalTouched to AppLockStore.currentConsecutiveStreak // the grass photos raise them
        val state = AppLockStore.savedState to AppLockStore.hasSavedState
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "com.example.touchgrass/com.calbetix.touchgrass.misc.AppBlockAccessibilityService")
        var server: TimeServer? = null
        fun timeService(clock: Clock) { server?.stop(); server = startTimeServer(clock) }
        try {
            val uid = signInWith(0).key
            val board = FirebaseDatabase.getInstance().getReference("leaderboard/longest_locked/org@example@videos")
            board.setValue("0,-,-") // Videos' place on the board, empty
            AppLockStore.savedState = JSONObject() // as a new process: no lock left by the tests before
            scenario = ActivityScenario.launch(MainActivity::class.java)
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); UserDataRepository.currentUserState != null && AppLockStore.appInfos.containsKey(videos) }
            fun tab(index: Int) = tabButtons()[index].let { tab -> compose.onNode(SemanticsMatcher("tab") { it.id == tab.id }).performClick() }
            fun leaderboards() {
                tab(1)
                compose.onNode(hasScrollToIndexAction()).performTouchInput { repeat(10) { swipeUp() } } // the card above the navigation bar
                compose.onNodeWithText("Leaderboards").performClick()
            }
            leaderboards()
            compose.onNodeWithText("Join").performClick()
            tab(0)
            fun lockIndefinitely() {
                timeService(Clock.systemDefaultZone())
                listOf("Apps", videos, "Lock").forEach { compose.onNodeWithText(it).performClick() }
                pick("Indefinitely")
                compose.waitUntil(20_000) { videos in AppLockStore.eligibleApps } // after the time check
                Thread.sleep(1_000) // the lock outlasts the board's 0 s
            }
            fun unlockWithTheServiceOff(minutes: Long) {
                val off = Clock.offset(Clock.systemDefaultZone(), Duration.ofMinutes(minutes))
                val asked = CountDownLatch(1)
                timeService(object : Clock() {
                    override fun getZone() = off.zone
                    override fun withZone(zone: ZoneId?) = this
                    override fun instant() = off.instant().also { asked.countDown() }
                })
                listOf(videos, "Unlock").forEach { compose.onNodeWithText(it).performClick() }
                takePhotoOf(Color.rgb(40, 160, 40))
                VerificationState.lastCheckTime = 0 // in place of the two seconds between checks
                clickRightmost(100)
                unlockFor("1 hour")
                assertTrue(asked.await(20, TimeUnit.SECONDS))
            }
            lockIndefinitely()
            unlockWithTheServiceOff(10)
            lockIndefinitely() // the unlock's check has answered long before
            assertEquals("0,-,-", board.get().result.value)
            assertFalse(ShadowToast.showedToast("Leaderboards updated"))
            unlockWithTheServiceOff(0)
            compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); board.get().result.value.toString().endsWith(",grassfan,$uid") }
            leaderboards()
            compose.waitUntil(10_000) { compose.onAllNodes(hasText(" · grassfan", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        } finally {
            server?.stop()
            ContextProvider.appContext = context
            AppLockStore.accessibilityInterrupted = saved.first
            UserDataRepository.longestLocks.clear()
            UserDataRepository.longestLocks.putAll(saved.second)
            AppLockStore.totalTouched = touches.first
            AppLockStore.currentConsecutiveStreak = touches.second
            AppLockStore.savedState = state.first
            AppLockStore.hasSavedState = state.second
        }
    }

    @Test
    fun aGrassPhotoIsApprovedUnlocksTheCheckedAppAndCountsTheTouch() {
        val touched = AppLockStore.totalTouched
        val row = { shown: String -> hasText(AppLockStore.appInfos[videos]!!.name) and hasText(shown) } // the home list's row
        val redirect = AppLockStore.redirectToApp
        try {
            // "Open the app after unlocking it" off (after the start, which loads the saved switch)
            checkPhotoOf(Color.rgb(50, 170, 60)) { compose.onNode(row("Locked")).assertExists(); AppLockStore.redirectToApp = false }
            unlockFor("1 hour")
        } finally { AppLockStore.redirectToApp = redirect }
        assertFalse(generateSequence { shadowOf(context).nextStartedActivity }.any { it.component?.packageName == videos })
        assertEquals(1, LocalServers.touchCheck!!.requests)
        assertEquals(touched + 1, AppLockStore.totalTouched)
        assertTrue(AppLockStore.appInfos[videos]!!.isUnlocked)
        compose.onNode(row("Unlocked")).assertExists()
    }

    // The app list's Unlock opens the photo check; after the grass photo, "Unlock <app>" opens the
    // unlock dialog, whose "1 hour" unlocks the app for 3600 s and, with "Open the app after
    // unlocking it" on, starts the app.
    @Test
    fun aLockedAppsUnlockInTheListOpensItsCheckAndAGrassPhotoUnlocksItForTheDurationPicked() {
        val touched = AppLockStore.totalTouched
        val redirect = AppLockStore.redirectToApp
        try {
            checkPhotoOf(Color.rgb(40, 160, 40), fromAppList = true) { AppLockStore.redirectToApp = true } // after the start, which loads the saved switch
            unlockFor("1 hour")
        } finally { AppLockStore.redirectToApp = redirect }
        assertEquals(1, LocalServers.touchCheck!!.requests)
        assertEquals(touched + 1, AppLockStore.totalTouched)
        val lock = JSONObject(WidgetHelper.getLocalDbFile(context).readText()).getJSONObject("lockedStates").getJSONArray(videos)
        assertEquals("u1h", lock.getString(0))
        assertEquals(3600L, lock.getLong(2) - lock.getLong(1))
        assertTrue(generateSequence { shadowOf(context).nextStartedActivity }.any { it.component?.packageName == videos })
    }

    @Test
    fun theStatsCardShowsTheNewStreakAndTotalRightAfterAnApprovedCheck() {
        val touched = AppLockStore.totalTouched
        checkPhotoOf(Color.rgb(40, 160, 40)) {
            tabButtons()[1].let { stats -> compose.onNode(SemanticsMatcher("stats tab") { it.id == stats.id }).performClick() }
            compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Total grass touches: "))
        }
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Unlock ", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("Unlock ", substring = true)).onLast().performClick()
        assertEquals(listOf("${AppLockStore.currentConsecutiveStreak}", "${touched + 1}"), listOf(shownAfter("Current streak: "), shownAfter("Total grass touches: ")))
    }

    @Test
    fun aRetakeBringsTheCameraBackAndTheNewGrassPhotoUnlocksTheApp() {
        openCheck()
        takePhotoOf(Color.rgb(128, 128, 128))
        clickRightmost(100, rightmost = false) // X: retake
        takePhotoOf(Color.rgb(40, 160, 40))
        clickRightmost(100) // check the new photo
        unlockFor("1 hour")
        assertEquals(1, LocalServers.touchCheck!!.requests)
        assertTrue(AppLockStore.appInfos[videos]!!.isUnlocked)
    }

    @Test
    fun aSkyPhotoIsRefusedAndTheAppStaysLocked() {
        val touched = AppLockStore.totalTouched
        checkPhotoOf(Color.rgb(110, 170, 230))
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Touch grass again")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(1, LocalServers.touchCheck!!.requests)
        assertEquals(touched, AppLockStore.totalTouched)
        assertFalse(AppLockStore.appInfos[videos]!!.isUnlocked)
    }

    @Test
    fun threeChecksThatCantReachTheModelServiceOpenTheSkipSheetAndTheAppStaysLocked() {
        LocalServers.touchCheck!!.stop() // the settings file's model address is now a closed local port
        checkPhotoOf(Color.rgb(40, 160, 40))
        repeat(2) {
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Touch grass again")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Touch grass again").performClick()
            VerificationState.lastCheckTime = 0 // in place of the two seconds between attempts
            compose.waitUntil(10_000) { buttons(100).size == 2 }
            clickRightmost(100) // check the same photo again
        }
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Watch a quick ad")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("use Gra\$h", substring = true, ignoreCase = true)).assertExists() // signed out: "Sign in to use Gra$h"
        assertFalse(AppLockStore.appInfos[videos]!!.isUnlocked)
    }

    /** Skips the open check with the skip sheet's [option], then unlocks through the popup's Unlock. */
    private fun skipWith(option: String) {
        compose.onNodeWithText("Skip").performClick()
        compose.onNodeWithText(option).performClick()
        unlockFor("1 hour")
    }

    /** Signs in an account with [grash] Gra\$h and a skip cost of 5, then opens the check; its profile loads at the start. */
    private fun openCheckSignedInWith(grash: Long): DatabaseReference = signInWith(grash).also {
        openCheck()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); UserDataRepository.currentUserState != null }
    }

    /** Signs in an account named grassfan with [grash] Gra\$h and a skip cost of 5; its profile loads at the next start. */
    private fun signInWith(grash: Long): DatabaseReference {
        FirebaseApp.clearInstancesForTest() // a new process, whose start loads this account's profile
        FirebaseApp.initializeApp(context)
        FirebaseAuth.getInstance().signInAnonymously()
        val user = FirebaseDatabase.getInstance().getReference("users/" + FirebaseAuth.getInstance().currentUser!!.uid)
        user.child("userConstantData").setValue(mapOf("username" to "grassfan", "email" to "fan@mail.example"))
        user.child("userDailyData").setValue(mapOf("grashBalance" to grash, "subscription" to "", "skipCost" to 5L, "total_grass_touched" to 0L,
            "maxStreak" to 0L, "dailySubGrashBalance" to 0L,
            // today's sub Gra$h already given: a plan's day check that an earlier test left running writes no stale balance
            "lastSubReplenishDate" to java.time.LocalDate.now(java.time.ZoneOffset.UTC).atStartOfDay().toEpochSecond(java.time.ZoneOffset.UTC)))
        File(context.getDir("dataDirectory", 0), "emailAndUsername.txt").writeText("fan@mail.example|grassfan|false")
        UserDataRepository.currentUserState = null
        return user
    }

    @Test
    fun aSkipPaidWithGrashUnlocksTheAppTakesTheCostAndRaisesTheNextOne() {
        val user = openCheckSignedInWith(20L)
        skipWith("Use Gra\$h")
        assertTrue(AppLockStore.appInfos[videos]!!.isUnlocked)
        val profile = UserDataRepository.currentUserState!!
        assertEquals(listOf(15L, 6L), listOf(profile.grashBalance, profile.grashSkipCost))
        assertEquals(15L, user.child("userDailyData/grashBalance").get().result.value)
    }

    @Test
    fun aWatchedAdSkipsTheCheckAndUnlocksTheApp() {
        AppLockStore.adsWatchedToday = 0
        openCheck()
        skipWith("Watch a quick ad")
        assertTrue(AppLockStore.appInfos[videos]!!.isUnlocked)
        assertEquals(1, AppLockStore.adsWatchedToday)
    }

    @Test
    fun signedOutTheSkipSheetsGrashButtonOpensTheSignInScreen() {
        FirebaseApp.clearInstancesForTest() // a new process with no account
        UserDataRepository.currentUserState = null
        openCheck()
        compose.onNodeWithText("Skip").performClick()
        compose.onNodeWithText("Sign in to use Gra\$h").performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Sign in with Google")).fetchSemanticsNodes().isNotEmpty() }
        SignInScreen.shown.value = false
    }

    @Test
    fun withTooLittleGrashTheSkipSheetsGrashButtonOpensTheStore() {
        openCheckSignedInWith(2L)
        compose.onNodeWithText("Skip").performClick()
        compose.onNodeWithText("Not enough Gra\$h to skip. Get more Gra\$h?").performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Touch Grass Premium")).fetchSemanticsNodes().isNotEmpty() }
    }
}
