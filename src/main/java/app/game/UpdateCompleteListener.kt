/*
 * Handles a finished Firebase task in a way chosen by mode. Mode 0 merges the remote achievement
 * counts with achievements queued in AppLockStore and writes the result back. Mode 1 increments
 * the stored user count, and modes 2 and above report a leaderboard update. Modes 0 and 1 read
 * task.result as a DataSnapshot, so they must be attached to a get() task. Both pass onDone on to
 * TaskCallback for the follow-up write.
 */
package app.game

import android.util.Log
import android.widget.Toast
import app.analytics.AnalyticsLogger
import app.games.TaskCallback
import app.lock.AppLockStore
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot

class UpdateCompleteListener<T>(
    private val owner: UserDataRepository,
    private val onDone: () -> Unit,
    private val mode: Int
) : OnCompleteListener<T> {

    /**
     * Used when the caller has no callback, for example the user-count read started by
     * UserConstantListener.
     */
    constructor(owner: UserDataRepository, mode: Int) : this(
        owner,
        if (mode == 1) UnitProvider.PENDING else UnitProvider.UNKNOWN,
        mode
    )

    override fun onComplete(task: Task<T>) {
        when (mode) {
            0 -> {
                val repo = owner
                val done = onDone
                // A failed read returns with no log and no write, and done is not called.
                if (!task.isSuccessful) return
                val snap = task.result as DataSnapshot
                val remoteAchievements = mutableMapOf<String, Long>()

                // Each child key maps to its count, and children with a null value are skipped.
                snap.children.forEach { child ->
                    val value = child.getValue(Long::class.javaObjectType)
                    if (value != null) {
                        remoteAchievements[child.key!!] = value
                    }
                }

                val orderedAchievements = remoteAchievements.toMutableMap()
                Log.d("ContentValues", "DBLog: all ach " + (task.result as DataSnapshot).value)

                // If the remote node holds no counts, nothing is written and the pending
                // achievements stay queued.
                if (orderedAchievements.isNotEmpty()) {
                    AppLockStore.achievementsAndUsersEarned = orderedAchievements
                    // Achievements earned while offline are counted on top of the remote totals
                    AppLockStore.pendingAchievements.forEach { key ->
                        val current = orderedAchievements[key] ?: 0L
                        // Example: remote {a=3} with pending a and b gives {a=4, b=1}.
                        orderedAchievements[key] = current + 1
                    }
                    // The queue is cleared after merging so the same achievements are not counted
                    // again on the next run.
                    AppLockStore.pendingAchievements.clear()
                    repo.threeDayDataRef.child("achievementsAndUsersEarned")
                        .setValue(orderedAchievements)
                        .addOnCompleteListener(TaskCallback(5, done) as OnCompleteListener<Void>)
                }
            }

            1 -> {
                val repo = owner
                val done = onDone
                if (task.isSuccessful) {
                    // The stored count is parsed from its text and incremented, so 41 becomes 42.
                    // A missing node gives the text "null", which toLong rejects with a
                    // NumberFormatException.
                    AppLockStore.userCount = (task.result as DataSnapshot).value.toString().toLong() + 1L
                    repo.threeDayDataRef.child("userCount")
                        .setValue(AppLockStore.userCount)
                        .addOnCompleteListener(TaskCallback(1, done) as OnCompleteListener<Void>)
                }
            }

            2 -> {
                val repo = owner
                val done = onDone
                if (task.isSuccessful) {
                    val ctx = repo.appContext
                    // On success it logs an analytics event, shows a toast on the repository's
                    // appContext and calls done. On failure it only logs the exception.
                    AnalyticsLogger.logEvent(ctx, "most touches updated", "updateLeaderboards")
                    Toast.makeText(ctx, "Leaderboards updated", Toast.LENGTH_LONG).show()
                    Log.d("ContentValues", "DBLog: set most touches")
                    done()
                } else {
                    Log.d("ContentValues", "DBLog: ${task.exception}")
                }
            }

            else -> {
                val repo = owner
                val done = onDone
                if (task.isSuccessful) {
                    val ctx = repo.appContext
                    // Same steps as mode 2, but with the streaks event name.
                    AnalyticsLogger.logEvent(ctx, "most streaks updated", "updateLeaderboards")
                    Toast.makeText(ctx, "Leaderboards updated", Toast.LENGTH_LONG).show()
                    Log.d("ContentValues", "DBLog: set most touches")
                    done()
                } else {
                    Log.d("ContentValues", "DBLog: ${task.exception}")
                }
            }
        }
    }
}
