package app.flow

import android.content.Context
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.card.Navigator
import app.game.UserDataRepository
import app.game.VerificationState
import app.grass.AchievementCatalog
import app.grass.LoadState
import app.grass.SnoozePresets
import app.lock.AppLockStore
import app.mitaria.RoutineManager
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.time.LocalDateTime

/** A verified photo check: the touch is counted (recordTouchResult), then VerificationFinishHandler runs. */
@RunWith(RobolectricTestRunner::class)
class VerifiedTouchTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun touchTodayAfterTouchesDaysAgo(vararg daysAgo: Long) {
        val store = AppLockStore(context, RoutineManager(context))
        AppLockStore.dailyStreaks.clear()
        AppLockStore.earnedAchievements.clear()
        AppLockStore.pendingAchievements.clear()
        AppLockStore.totalTouched = 9
        daysAgo.forEach { AppLockStore.dailyStreaks["${LocalDateTime.now().minusDays(it).dayOfYear}|${LocalDateTime.now().year}"] = 1 }
        FirebaseApp.initializeApp(context)
        val repository = UserDataRepository(FirebaseDatabase.getInstance(), context)
        repository.recordTouchResult(1) {}
        VerificationState.statusLiveData.value = SnoozePresets.VERIFIED
        VerificationFinishHandler(store, mutableStateOf(LoadState()), repository, mutableIntStateOf(0), mutableStateOf(false),
            mutableStateOf(emptyList()), mutableStateOf(null), mutableStateOf(null), mutableStateOf(null), mutableStateOf(null),
            Navigator(), mutableStateOf(null))()
    }

    private fun streak() = context.getSharedPreferences("streak", Context.MODE_PRIVATE).getInt("streak", -1)

    @Test
    fun aTouchOnTwoDaysInARowMakesAStreakOf2AndEarnsTheAchievementsWhoseGoalIsMet() {
        touchTodayAfterTouchesDaysAgo(1)
        assertEquals(2, streak())
        // consistency (streak), all-time (10th touch) and daily goals
        assertEquals(100f, AchievementCatalog.getProgress("d2"))
        assertEquals(200f / 3, AchievementCatalog.getProgress("d3"), 0.01f)
        assertEquals(100f, AchievementCatalog.getProgress("a1"))
        assertEquals(100f / 3, AchievementCatalog.getProgress("t3"), 0.01f)
        assertEquals(setOf("t1", "a1", "d1", "d2"), AppLockStore.earnedAchievements)
        assertEquals(setOf("t1", "a1", "d1", "d2"), AppLockStore.pendingAchievements.toSet())
        val saved = File(context.getDir("dataDirectory", Context.MODE_PRIVATE), "localDB.txt").readText()
        assertTrue(saved, saved.contains("\"d2\""))
    }

    @Test
    fun aMissedDayResetsTheStreak() {
        touchTodayAfterTouchesDaysAgo(2)
        assertEquals(1, streak())
        assertFalse("d2" in AppLockStore.earnedAchievements)
    }
}
