package app.account

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import app.game.UserDataRepository
import app.lock.AppLockStore
import com.calbetix.touchgrass.ui.MainActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    // A new process: the app's start makes its FirebaseApp (and so the stand-ins' files) anew.
    @get:Rule(order = 0) val newProcess = object : ExternalResource() { override fun before() = FirebaseApp.clearInstancesForTest() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()
    private val data get() = compose.activity.getDir("dataDirectory", Context.MODE_PRIVATE)
    private val google get() = compose.onNode(hasText("Sign in with Google") and hasClickAction())
    private val emailSignIn get() = compose.onNode(hasText("Sign in") and hasClickAction())

    // The sign-in screen, as the leaderboards' Sign in button opens it.
    private fun openSignIn() {
        compose.runOnUiThread { SignInScreen.shown.value = true }
        compose.waitForIdle()
    }

    private fun field(index: Int) = compose.onAllNodes(hasSetTextAction())[index]

    // The stand-ins' task listeners run on the main looper, posted from the app's IO coroutines.
    private fun waitFor(done: () -> Boolean) = compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); done() }

    private fun signedInAs(): String {
        val saved = File(data, "emailAndUsername.txt")
        waitFor { saved.exists() }
        return saved.readText()
    }

    // Guest: "guest64" and a long press make the field the password field; the password matches
    // the database's guest_password, so an anonymous account gets its user nodes and the tester
    // sign-in closes the screen. A restart loads the profile from them.
    private fun signInAsGuest() {
        FirebaseDatabase.getInstance().getReference("guest_password").setValue("pw-grass")
        field(0).performTextReplacement("guest64")
        google.performTouchInput { longClick() }
        field(0).performTextReplacement("pw-grass")
        google.performClick()
    }

    @Test
    fun guestSignInCreatesTheUserNodes() {
        openSignIn()
        signInAsGuest()
        assertEquals("guest64@mail.example|guest64|false", signedInAs())
        assertTrue(ShadowToast.showedToast("Signed in as tester"))
        assertFalse(SignInScreen.shown.value)
        val user = FirebaseDatabase.getInstance().getReference("users/" + FirebaseAuth.getInstance().currentUser!!.uid)
        assertEquals(1L, user.child("userDailyData/skipCost").get().result.value)
        assertEquals("guest64", user.child("userConstantData/username").get().result.value)
        assertNotNull(user.child("user3dayData").get().result.value)

        UserDataRepository.currentUserState = null
        compose.activityRule.scenario.recreate()
        waitFor { UserDataRepository.currentUserState?.username == "guest64" }
    }

    // Gra$h bought while no profile was loaded waits in the device's cache; the next start's
    // profile load adds it to the account's balance.
    @Test
    fun theNextStartAddsCachedGrashToTheBalance() {
        openSignIn()
        signInAsGuest()
        signedInAs()
        val user = FirebaseDatabase.getInstance().getReference("users/" + FirebaseAuth.getInstance().currentUser!!.uid)
        waitFor { user.child("user3dayData").get().result.value != null }
        val stored = user.child("userDailyData/grashBalance").get().result.value as Long
        AppLockStore.cachedGrash = 100L
        compose.activity.localDBManager.saveState("grash bought")
        UserDataRepository.currentUserState = null
        compose.activityRule.scenario.recreate()
        waitFor { UserDataRepository.currentUserState != null }
        assertEquals(stored + 100L, UserDataRepository.currentUserState!!.grashBalance)
        assertEquals(0L, AppLockStore.cachedGrash)
    }

    // The stats tab's leaderboards page asks to sign in; right after the sign-in it no longer does.
    @Test
    fun theLeaderboardsPageFollowsASignInMadeFromIt() {
        val buttons = compose.onAllNodes(hasClickAction() and hasContentDescription("")).fetchSemanticsNodes()
        val stats = buttons.filter { it.boundsInRoot.top > buttons.maxOf { b -> b.boundsInRoot.top } - 20 }.sortedBy { it.boundsInRoot.left }[1]
        compose.onNode(SemanticsMatcher("stats tab") { it.id == stats.id }).performClick() // the navigation bar's second tab
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Leaderboards") and hasClickAction())
        compose.onNode(hasText("Leaderboards") and hasClickAction()).performClick()
        val askToSignIn = hasText("you need to sign in", substring = true)
        compose.onNode(askToSignIn).assertExists()
        compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
        signInAsGuest()
        waitFor { !SignInScreen.shown.value }
        compose.onNode(askToSignIn).assertDoesNotExist()
    }

    // Email link: the link goes to the mailbox; opening it starts the app, which signs in and
    // makes the user node under the chosen username.
    @Test
    fun emailLinkSignIn() {
        openSignIn()
        compose.onNodeWithText("Use email instead").performClick()
        field(0).performTextReplacement("GrassFan")
        field(1).performTextReplacement("fan@mail.example")
        emailSignIn.performClick()
        // The app keeps the address it waits for in localDB.txt while the user reads the mail.
        waitFor { File(data, "localDB.txt").readText().contains("fan@mail.example") }
        val link = File(compose.activity.filesDir, "firebase-auth-outbox.txt").readLines().last().substringAfter(' ')
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse(link), compose.activity, MainActivity::class.java)).use {
            assertEquals("fan@mail.example|grassfan|false", signedInAs())
        }
    }

    // Usernames need 5 characters; the email mode also needs an address with '@' and '.'.
    @Test
    fun usernameAndEmailRules() {
        openSignIn()
        field(0).performTextReplacement("abcd")
        google.assertIsNotEnabled()
        field(0).performTextReplacement("abcde")
        google.assertIsEnabled()
        compose.onNodeWithText("Use email instead").performClick()
        field(1).performTextReplacement("fan@mailexample")
        emailSignIn.assertIsNotEnabled()
        field(1).performTextReplacement("fan@mail.example")
        emailSignIn.assertIsEnabled()
    }
}
