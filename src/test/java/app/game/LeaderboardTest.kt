package app.game

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import com.calbetix.touchgrass.ui.MainActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LeaderboardTest {
    // A new process: the app's start makes its FirebaseApp (and so the stand-ins' files) anew.
    @get:Rule(order = 0) val newProcess = object : ExternalResource() { override fun before() = FirebaseApp.clearInstancesForTest() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    // The board as stored, in no order; the stats tab's Leaderboards page ranks the most touches first.
    @Test
    fun leaderboardShowsUsersInOrder() {
        FirebaseDatabase.getInstance().getReference("leaderboard/most_touches").setValue("3|amy|u1,7|bob|u2,0|-|-")
        // The navigation bar's second tab (its three tabs sit in one clickable bar)
        compose.onAllNodes(hasClickAction() and hasContentDescription("") and hasParent(hasClickAction()))[1].performClick()
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(2)
        compose.onNodeWithText("Leaderboards").performClick()
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodes(hasText("1. bob")).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("2. amy").assertExists()
    }
}
