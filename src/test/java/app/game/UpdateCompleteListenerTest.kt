/*
 * Checks two completion listeners of the profile load under Robolectric. A failed userDailyData
 * write must leave the cached Gra$h balances as they were. A read of the
 * achievementsAndUsersEarned counts must turn them into per-achievement user shares and fold the
 * achievements earned offline into the stored counts. Each test builds a UserDataRepository on the
 * default FirebaseApp, sets AppLockStore globals, hands the listener a finished task and checks
 * the globals or database afterwards.
 */
package app.game

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.callbacks.SuspendAction
import app.grass.AchievementCatalog
import app.lock.AppLockStore
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdateCompleteListenerTest {
    /**
     * JUnit makes a new instance for each test, so this snapshot is taken just before every test;
     * toList copies the pending list so later edits don't reach it.
     */
    private val before = Triple(AppLockStore.userCount, AppLockStore.achievementsAndUsersEarned, AppLockStore.pendingAchievements.toList())

    @After
    fun restoreTheStore() {
        AppLockStore.userCount = before.first
        AppLockStore.achievementsAndUsersEarned = before.second
        // Emptied and refilled from the copy, so achievements a test added or consumed don't carry
        // into the next test.
        AppLockStore.pendingAchievements.clear()
        AppLockStore.pendingAchievements.addAll(before.third)
    }

    // A new user's userDailyData write that fails (offline, say) leaves the Gra$h earned before
    // sign-in cached, for the next profile load to add
    @Test
    fun aFailedUserDailyWriteKeepsTheCachedBalances() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        FirebaseApp.initializeApp(context)
        val repository = UserDataRepository(FirebaseDatabase.getInstance(), context)
        val cached = AppLockStore.cachedGrash to AppLockStore.dailySubCachedGrash
        AppLockStore.cachedGrash = 150L
        AppLockStore.dailySubCachedGrash = 69L
        try {
            // onComplete is called directly with a task that has already failed, so no looper run
            // is needed, and the SuspendAction does nothing.
            UserDailyCompleteListener(repository, "uid1", "grassfan", "fan@mail.example",
                object : SuspendAction { override fun invoke(p1: Any?, p2: Any?): Any? = Unit }, 0)
                .onComplete(Tasks.forException<Void>(Exception("offline")))
            assertEquals(150L to 69L, AppLockStore.cachedGrash to AppLockStore.dailySubCachedGrash)
        } finally {
            AppLockStore.cachedGrash = cached.first
            AppLockStore.dailySubCachedGrash = cached.second
        }
    }

    @Test
    fun theSharesOfUsersAreReadFrom3dayDataAndTheAchievementsEarnedOfflineCountedIntoThem() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        FirebaseApp.initializeApp(context)
        val repository = UserDataRepository(FirebaseDatabase.getInstance(), context)
        val counts = repository.threeDayDataRef.child("achievementsAndUsersEarned")
        counts.setValue(mapOf("d1" to 8L, "d2" to 4L))
        AppLockStore.userCount = 8
        AppLockStore.pendingAchievements.clear()
        AppLockStore.pendingAchievements.addAll(listOf("d2", "d3"))
        // As the profile load (AppTaskHandler) reads them
        counts.get().addOnCompleteListener(UpdateCompleteListener<DataSnapshot>(repository, 0))
        // Runs the queued get() completion, and with it the listener, on the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(100f, AchievementCatalog.getUserPercentage("d1"))
        // Worked numbers: d2 has 4 stored plus 1 pending, which makes 5 of 8 users, or 62.5; d1's
        // 8 of 8 gives 100.
        assertEquals(62.5f, AchievementCatalog.getUserPercentage("d2"))
        assertTrue(AppLockStore.pendingAchievements.isEmpty())
        val saved = counts.get()
        shadowOf(Looper.getMainLooper()).idle()
        // d1 stays 8, d2 becomes 4 + 1 = 5, and d3 is new with 1. A child that was never written
        // would come back as null here.
        assertEquals(listOf(8L, 5L, 1L), listOf("d1", "d2", "d3").map { saved.result.child(it).getValue(Long::class.javaObjectType) })
    }
}
