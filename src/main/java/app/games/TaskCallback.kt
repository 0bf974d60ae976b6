package app.games

import android.content.ContentValues.TAG
import android.util.Log
import app.game.UserDataRepository
import app.lock.AppLockStore
import app.sorting.ValueComparator
import G6.o_2
import com.google.android.gms.ads.OnUserEarnedRewardListener as s_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import t6.a_2
import com.google.android.gms.ads.rewarded.RewardItem as b_2

/**
 * One class serves both as reward listener and task completion listener; kind selects which branch
 * runs on completion.
 */
class TaskCallback(private val kind: Int, private val onDone: () -> Unit) : s_2, OnCompleteListener<Any?> {
    override fun onUserEarnedReward(reward: b_2) {
        onDone()
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            1 -> {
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
            // Kinds 3 and 4 call onDone whether or not the task succeeded.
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
                    // Cleared before refilling so a repeated fetch does not append duplicate
                    // entries.
                    UserDataRepository.pendingAchievements.clear()
                    UserDataRepository.pendingFeedback.clear()
                    val t = (task.result as a_2).a("longest_locked")
                    t.a.forEach {
                        val key = it.a.a
                        val appUid = t.b.a(key)
                        val data = it.b

                        // The stored value must hold at least three comma-separated parts, the
                        // first a Long; otherwise indexing or toLong throws.
                        val value = o_2.b(data).a.value.toString().split(",")
                        // Keys are stored with every "@" replaced by ".".
                        UserDataRepository.pendingWrites[appUid.c().toString().replace("@", ".")] = Triple(value[0].toLong(), value[1], value[2])
                    }

                    (task.result as a_2).a("most_touches").c().toString().split(",").forEach {
                        // Each comma-separated entry is "number|text|text"; for example "12|x|y"
                        // adds Triple(12, "x", "y") and queues "y".
                        UserDataRepository.pendingAchievements.add(Triple(it.split("|")[0].toLong(), it.split("|")[1], it.split("|")[2]))
                        UserDataRepository.pendingUploads.add(it.split("|")[2])

                    }

                    (task.result as a_2).a("most_streaks").c().toString().split(",").forEach {
                        UserDataRepository.pendingFeedback.add(Triple(it.split("|")[0].toLong(), it.split("|")[1], it.split("|")[2]))
                        UserDataRepository.pendingStreaks.add(it.split("|")[2])
                    }

                    // Re-order both leaderboards with their comparators
                    UserDataRepository.pendingAchievements = s7.m_2.U0(
                        s7.m_2.J0(s7.m_2.M0(ValueComparator(5), UserDataRepository.pendingAchievements))
                    )

                    // Sorted like pendingAchievements, but with comparator kind 6.
                    UserDataRepository.pendingFeedback = s7.m_2.U0(
                        s7.m_2.J0(s7.m_2.M0(ValueComparator(6), UserDataRepository.pendingFeedback))
                    )

                    Log.d(TAG, "DBLog: got leaderboard")
                    onDone()
                } else Log.d(TAG, "DBLog: " + task.exception)
            }
            else -> {
                if (task.isSuccessful) {
                    onDone()
                } else Log.d(TAG, "uploadImage: " + task.exception?.message)
            }
        }
    }
}
