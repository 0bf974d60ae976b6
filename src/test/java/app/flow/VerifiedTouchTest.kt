/*
 * Checks what recordTouchResult does with one verified touch: it sets the streak saved in the
 * "streak" preferences, updates achievement progress, and, for a signed-in user, adds goal rewards
 * to the Gra$h balance. The helper seeds the shared store with touches on given earlier days and
 * nine touches in total, then records one touch today on a fresh MainActivity, so each test only
 * reads the results. Streak and achievements are checked right after the call. The reward arrives
 * later, so that test pumps the main looper until the balance changes.
 */
package app.flow

import android.content.Context
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.grass.AchievementCatalog
import app.game.UserDataRepository
import app.game.UserDetails
import app.lock.AppLockStore
import com.calbetix.touchgrass.ui.MainActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit

/** A verified photo check: recordTouchResult counts the touch, then the streak and achievements follow. */
@RunWith(RobolectricTestRunner::class)
class VerifiedTouchTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun touchTodayAfterTouchesDaysAgo(vararg daysAgo: Long) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                AppLockStore.dailyStreaks.clear()
                AppLockStore.earnedAchievements.clear()
                AppLockStore.pendingAchievements.clear()
                // Nine earlier touches, so today's touch is the tenth.
                AppLockStore.totalTouched = 9
                // A day's key is its day of year and year joined by "|"; each day given gets one
                // touch.
                daysAgo.forEach { AppLockStore.dailyStreaks["${LocalDateTime.now().minusDays(it).dayOfYear}|${LocalDateTime.now().year}"] = 1 }
                activity.database.recordTouchResult(1) {}
            }
        }
    }

    /**
     * Returns −1 when no streak was saved.
     */
    private fun streak() = context.getSharedPreferences("streak", Context.MODE_PRIVATE).getInt("streak", -1)

    @Test
    fun aTouchOnTwoDaysInARowMakesAStreakOf2AndEarnsTheAchievementsWhoseGoalIsMet() {
        touchTodayAfterTouchesDaysAgo(1)
        // Yesterday plus today gives a streak of 2.
        assertEquals(2, streak())
        // consistency (streak), all-time (10th touch) and daily goals
        assertEquals(100f, AchievementCatalog.getProgress("d2"))
        // d2 is fully met by the two-day streak, while d3 stands at 2 of 3, about 66.7%.
        assertEquals(200f / 3, AchievementCatalog.getProgress("d3"), 0.01f)
        assertEquals(100f, AchievementCatalog.getProgress("a1"))
        // With one touch today, t3 stands at a third of its goal.
        assertEquals(100f / 3, AchievementCatalog.getProgress("t3"), 0.01f)
        assertEquals(setOf("t1", "a1", "d1", "d2"), AppLockStore.earnedAchievements)
        assertEquals(setOf("t1", "a1", "d1", "d2"), AppLockStore.pendingAchievements.toSet())
        val saved = File(context.getDir("dataDirectory", Context.MODE_PRIVATE), "localDB.txt").readText()
        // The earned set is also written to localDB.txt.
        assertTrue(saved, saved.contains("\"d2\""))
    }

    // A signed-in user's touch that meets two goals with a reward (the fifth touch of the day, 1,
    // and the 100th touch, 3) adds both rewards to the Gra$h balance.
    @Test
    fun aTouchThatMeetsTwoRewardedGoalsAddsBothRewards() {
        // The tester flag is shared, so it is saved here and restored in finally.
        val wasTester = UserDataRepository.isTester
        try {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                scenario.onActivity { activity ->
                    FirebaseAuth.getInstance().signInAnonymously()
                    UserDataRepository.isTester = false
                    // The balance starts at 0, so the final value is the sum of the rewards.
                    UserDataRepository.currentUserState = UserDetails("u", "e", 0, 0, 0, emptyMap<Any, Any>(), emptySet<Any>(), "", 1, 0, 0, 0)
                    AppLockStore.dailyStreaks.clear()
                    AppLockStore.earnedAchievements.clear()
                    // Four touches already today, so this one is the fifth and earns 1.
                    AppLockStore.dailyStreaks["${LocalDateTime.now().dayOfYear}|${LocalDateTime.now().year}"] = 4
                    // 99 before, so this is the 100th touch and earns 3: 0 + 1 + 3 = 4.
                    AppLockStore.totalTouched = 99
                    activity.database.recordTouchResult(1) {}
                }
                val end = System.currentTimeMillis() + 10_000
                // Waits up to 10 seconds, pumping the main looper, because the rewards are added
                // asynchronously.
                while (UserDataRepository.currentUserState!!.grashBalance != 4L && System.currentTimeMillis() < end) {
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                    Thread.sleep(50)
                }
                assertEquals(4L, UserDataRepository.currentUserState!!.grashBalance)
            }
        } finally {
            // Signs out and clears the user so that later tests do not start signed in with this
            // balance.
            FirebaseAuth.getInstance().signOut()
            UserDataRepository.currentUserState = null
            UserDataRepository.isTester = wasTester
        }
    }

    @Test
    fun aMissedDayResetsTheStreak() {
        // The last touch was two days ago, so yesterday is missing and the streak restarts at 1.
        touchTodayAfterTouchesDaysAgo(2)
        assertEquals(1, streak())
        // With the streak back at 1, the two-day goal must not be earned.
        assertFalse("d2" in AppLockStore.earnedAchievements)
    }
}
