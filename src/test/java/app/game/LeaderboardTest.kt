package app.game

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ApplicationProvider
import app.lock.AppLockStore
import app.profile.setProfileIcon
import app.util.AppUtils
import com.calbetix.touchgrass.ui.MainActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import provider.ContextProvider
import theme.AppColors
import java.time.LocalDateTime
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class LeaderboardTest {
    // A new process: the app's start makes its FirebaseApp (and so the stand-ins' files) anew.
    @get:Rule(order = 0) val newProcess = object : ExternalResource() { override fun before() = FirebaseApp.clearInstancesForTest() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()
    private val board = FirebaseDatabase.getInstance().getReference("leaderboard")

    @After
    fun signOut() {
        FirebaseAuth.getInstance().signOut()
        UserDataRepository.currentUserState = null
        ContextProvider.appContext = ApplicationProvider.getApplicationContext()
    }

    private fun waitFor(done: () -> Boolean) = compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); done() }

    private fun stored(path: String) = board.child(path).get().result.value.toString()

    // A signed-in user whose profile (as the start loads it) counts [touched] touches.
    private fun signIn(name: String, touched: Int): FirebaseUser {
        FirebaseAuth.getInstance().signOut()
        val user = FirebaseAuth.getInstance().signInAnonymously().result.user!!
        UserDataRepository.currentUserState = UserDetails(name, "$name@mail.example", 0, 0, 0, emptyMap<Any, Any>(), emptySet<Any>(), "", 1, touched.toLong(), 0, 0)
        AppLockStore.totalTouched = touched
        return user
    }

    /** The stats tab's Leaderboards page, from the navigation bar's second tab (its three tabs sit in one clickable bar) and the list's end. */
    private fun openLeaderboards() {
        compose.onAllNodes(hasClickAction() and hasContentDescription("") and hasParent(hasClickAction()))[1].performClick()
        compose.onNode(hasScrollToIndexAction()).performTouchInput { repeat(10) { swipeUp() } }
        compose.onNodeWithText("Leaderboards").performClick()
    }

    // Each user's next verified touch, as the photo check reports it, goes through their daily
    // data to the most-touches board (LeaderboardSubmitAction); the stats tab's Leaderboards page
    // ranks the most touches first.
    @Test
    fun twoUsersTouchesMakeTheBoardInOrder() {
        signIn("amy", 2)
        compose.activity.database.recordTouchResult(1) {}
        waitFor { stored("most_touches").startsWith("3|amy|") }
        signIn("bob", 6)
        compose.activity.database.recordTouchResult(1) {}
        waitFor { stored("most_touches").startsWith("7|bob|") }
        openLeaderboards()
        waitFor { compose.onAllNodes(hasText("1. bob")).fetchSemanticsNodes().isNotEmpty() }
        // The first board is most touches (the streak board below lists both with a streak of 1)
        compose.onAllNodes(hasText("2. amy"))[0].assertExists()
    }

    // Boards that hold one place each: a new user whose touches beat none of them takes a free
    // place below it, and one whose streak beats it goes above it.
    @Test
    fun aNewUserJoinsBoardsOfOnePlace() {
        board.child("most_touches").setValue("9|zed|z1")
        board.child("most_streaks").setValue("0|zed|z1")
        val uid = signIn("amy", 2).uid
        compose.activity.database.recordTouchResult(1) {}
        waitFor { stored("most_touches") == "9|zed|z1,3|amy|$uid" && stored("most_streaks").endsWith("|amy|$uid,0|zed|z1") }
    }

    // Signed out, the page's Sign in button is a green pill whose label is drawn in a colour of its
    // own: the middle of the pill holds pixels far from the pill's green.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSignInButtonsLabelShows() {
        openLeaderboards()
        val button = compose.onNode(hasText("Sign in") and hasClickAction()).fetchSemanticsNode().boundsInWindow
        val screen = Bitmap.createBitmap(compose.activity.window.decorView.width, compose.activity.window.decorView.height, Bitmap.Config.ARGB_8888)
        compose.runOnUiThread { compose.activity.window.decorView.draw(Canvas(screen)) }
        val pill = AppColors.primary.toArgb()
        val label = (button.center.x.toInt() - button.width.toInt() / 4 until button.center.x.toInt() + button.width.toInt() / 4).count { x ->
            val pixel = screen.getPixel(x, button.center.y.toInt())
            listOf(16, 8, 0).sumOf { abs((pixel shr it and 255) - (pill shr it and 255)) } > 150
        }
        assertTrue("label pixels: $label", label > 3)
    }

    // The leaderboards' header shows the signed-in user as sign-in saved them: the username and
    // the profile picture.
    @Test
    fun theSignedInUsersNameAndPictureShow() {
        signIn("amy", 0)
        AppUtils.saveUserCredentials(compose.activity, "amy@mail.example", "amy", false)
        setProfileIcon(ColorDrawable(android.graphics.Color.RED))
        openLeaderboards()
        compose.onNodeWithContentDescription("Profile picture").assertExists()
        compose.onNodeWithText("amy").assertExists()
    }

    // Touches yesterday and today make a streak of 2, which becomes the longest streak: the user's
    // node and the streak board get it. A touch after a missed day starts the streak over at 1;
    // the stats card still shows a longest streak of 2.
    @Test
    fun aStreakOf2IsTheLongestStreakAndStaysAfterAMissedDay() {
        val saved = AppLockStore.maxStreakKey to AppLockStore.dailyStreaks.toMap()
        fun touchAfterADayAgo(daysAgo: Long) {
            AppLockStore.dailyStreaks.clear()
            AppLockStore.dailyStreaks["${LocalDateTime.now().minusDays(daysAgo).dayOfYear}|${LocalDateTime.now().year}"] = 1
            compose.activity.database.recordTouchResult(1) {}
        }
        try {
            AppLockStore.maxStreakKey = 0
            val daily = FirebaseDatabase.getInstance().getReference("users/${signIn("amy", 0).uid}/userDailyData")
            touchAfterADayAgo(1)
            waitFor { stored("most_streaks").startsWith("2|amy|") }
            assertEquals(2L, daily.child("maxStreak").get().result.value)
            touchAfterADayAgo(2)
            waitFor { daily.child("total_grass_touched").get().result.value == 2L }
            assertEquals(2L, daily.child("maxStreak").get().result.value)
            compose.onAllNodes(hasClickAction() and hasContentDescription("") and hasParent(hasClickAction()))[1].performClick()
            compose.onNode(hasScrollToIndexAction()).performScrollToIndex(2)
            val texts = mutableListOf<String>()
            fun collect(node: androidx.compose.ui.semantics.SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
                node.children.forEach { collect(it) }
            }
            collect(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())
            assertEquals("1", texts[texts.indexOf("Current streak: ") + 1])
            assertEquals("2", texts[texts.indexOf("Longest streak: ") + 1])
        } finally {
            AppLockStore.maxStreakKey = saved.first
            AppLockStore.dailyStreaks.clear()
            AppLockStore.dailyStreaks.putAll(saved.second)
        }
    }
}
