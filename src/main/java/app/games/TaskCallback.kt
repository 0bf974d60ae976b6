/*
 * Handles rewarded-ad rewards and Google Play Services task completions, choosing behaviour by a
 * kind number. A reward always runs onDone. A completed task usually runs onDone only on success,
 * clears the achievement cache for kinds 1 and 5, and for kind 6 rebuilds the leaderboard lists in
 * UserDataRepository from a Firebase snapshot before calling onDone.
 */
package app.games

import android.content.ContentValues.TAG
import android.util.Log
import app.game.UserDataRepository
import app.lock.AppLockStore
import app.sorting.ValueComparator
import com.google.android.gms.ads.OnUserEarnedRewardListener as s_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot as a_2
import com.google.android.gms.ads.rewarded.RewardItem as b_2

class TaskCallback(private val kind: Int, private val onDone: () -> Any?) : s_2, OnCompleteListener<Any?> {
    override fun onUserEarnedReward(reward: b_2) {
        onDone()
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            1 -> {
                // This is logged before the success check, so it appears even when the task
                // failed.
                Log.d(TAG, "DBLog: updated user count")
                if (task.isSuccessful) {
                    AppLockStore.achievementCache.clear()
                    onDone()
                }
            }
            2 -> {
                if (task.isSuccessful) {
                    onDone()
                } else Log.d(TAG, "updatePurchaseFeedback: " + task.exception?.message)
            }
            // Kinds 3 and 4 run onDone whether or not the task succeeded.
            3 -> onDone()
            4 -> onDone()
            5 -> {
                if (task.isSuccessful) {
                    Log.d(TAG, "DBLog: updated global achievements")
                    AppLockStore.achievementCache.clear()
                    onDone()
                } else {
                    Log.d(TAG, "DBLog: error updating global achievements. " + task.exception?.message)
                }
            }
            6 -> {
                if (task.isSuccessful) {
                    // These are cleared so the lists below hold only this snapshot's entries.
                    UserDataRepository.pendingAchievements.clear()
                    UserDataRepository.pendingFeedback.clear()
                    val t = (task.result as a_2).child("longest_locked")
                    t.children.forEach {
                        val key = it.key!!
                        val appUid = t.ref.child(key)
                        val data = it

                        // Each child's value is a comma-separated string such as "5,x,y", stored
                        // as Triple(5L, "x", "y") under its key with every @ replaced by a dot; a
                        // non-numeric first field or fewer than three fields throws.
                        val value = data.value.toString().split(",")
                        UserDataRepository.pendingWrites[appUid.key.toString().replace("@", ".")] = Triple(value[0].toLong(), value[1], value[2])
                    }

                    (task.result as a_2).child("most_touches").value.toString().split(",").forEach {
                        // Each comma-separated entry has the form "n|a|b", and its third part is
                        // also collected into pendingUploads.
                        UserDataRepository.pendingAchievements.add(Triple(it.split("|")[0].toLong(), it.split("|")[1], it.split("|")[2]))
                        UserDataRepository.pendingUploads.add(it.split("|")[2])

                    }

                    (task.result as a_2).child("most_streaks").value.toString().split(",").forEach {
                        UserDataRepository.pendingFeedback.add(Triple(it.split("|")[0].toLong(), it.split("|")[1], it.split("|")[2]))
                        UserDataRepository.pendingStreaks.add(it.split("|")[2])
                    }

                    // Re-order both leaderboards with their comparators
                    UserDataRepository.pendingAchievements =
                        UserDataRepository.pendingAchievements.sortedWith(ValueComparator(5)).toMutableList()

                    // sortedWith returns a new list, so the field is replaced rather than sorted
                    // in place, and earlier references keep the old order.
                    UserDataRepository.pendingFeedback =
                        UserDataRepository.pendingFeedback.sortedWith(ValueComparator(6)).toMutableList()

                    Log.d(TAG, "DBLog: got leaderboard")
                    onDone()
                } else Log.d(TAG, "DBLog: " + task.exception)
            }
            else -> {
                // This branch covers every kind other than 1 to 6.
                if (task.isSuccessful) {
                    onDone()
                } else Log.d(TAG, "uploadImage: " + task.exception?.message)
            }
        }
    }
}
