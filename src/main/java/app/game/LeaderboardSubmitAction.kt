/*
 * Merges the signed-in user's score into one of two cached top lists in UserDataRepository, chosen
 * by mode. Mode 0 uses the grass total with pendingAchievements and pendingUploads; any other mode
 * uses max streak with pendingFeedback and pendingStreaks. Each list holds (score, username, uid)
 * triples, and the paired collection holds the uids on that list. After merging, the list is
 * sorted by score, highest first, and encoded as a string. If the user was added, the string is
 * written under most_touches or most_streaks with a listener of mode 2 or 3 that receives onDone.
 */
package app.game

import app.game.UserDataRepository.Companion.currentUserState
import app.game.UserDataRepository.Companion.pendingAchievements
import app.game.UserDataRepository.Companion.pendingUploads
import app.game.UserDataRepository.Companion.pendingFeedback
import app.game.UserDataRepository.Companion.pendingStreaks
import androidx.lifecycle.MutableLiveData
import app.lock.LockManager
import com.google.firebase.auth.FirebaseUser

// Inserts the current user's score into the cached top list and uploads the list when the score beats an entry
class LeaderboardSubmitAction(
    private val item: FirebaseUser,
    private val stats: GameController,
    private val onDone: () -> Unit,
    private val mode: Int
) : () -> Unit {
    /**
     * The instance is itself a no-argument function, so callers run it as a callback.
     * currentUserState must be non-null whenever an entry is built.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                // Stays true when the score beats no cached entry and the list has no room, and then
                // nothing is uploaded.
                var append = true
                // Acts on the first entry whose score the user's total exceeds. In a list kept in
                // descending order, that is the highest entry beaten.
                for (i in pendingAchievements.indices) {
                    if (currentUserState!!.totalGrassTouched > pendingAchievements[i].first) {
                        // A user already on the list has their old triple removed, so they appear
                        // only once. Only the first triple carrying their uid is dropped.
                        if (pendingUploads.contains(item.uid)) {
                            for (j in pendingAchievements.indices) {
                                if (pendingAchievements[j].third == item.uid) {
                                    // The outer loop breaks right after the add below, so
                                    // shrinking the list here never lets it index past its end.
                                    pendingAchievements.remove(pendingAchievements[j])
                                    break
                                }
                            }
                        } else {
                            // A new user keeps at most the first two entries, so the list holds at
                            // most three after the add.
                            pendingAchievements =
                                pendingAchievements.subList(0, minOf(2, pendingAchievements.size)) as MutableList<Triple<Long, String, String>>
                        }
                        // The new triple goes at the end for now; the sort below moves it into
                        // place.
                        pendingAchievements.add(
                            Triple(
                                (currentUserState!!.totalGrassTouched),
                                (currentUserState!!.username),
                                item.uid
                            )
                        )
                        append = false
                        break
                    }
                }
                // If no entry was beaten, the user is appended only when the list has fewer than
                // three entries and they are not on it. For example, a list of two gains a third
                // entry, and that counts as a change to upload.
                if (append && pendingAchievements.size < 3 && !pendingUploads.contains(item.uid)) {
                    pendingAchievements.add(
                        Triple(
                            (currentUserState!!.totalGrassTouched),
                            (currentUserState!!.username),
                            item.uid
                        )
                    )
                    append = false
                }
                // The comparator returns 1 when p0 is lower, giving descending order. distinct
                // then drops triples that match in score, name and uid. For example,
                // [(5,a,u1),(9,b,u2)] becomes [(9,b,u2),(5,a,u1)].
                pendingAchievements =
                    pendingAchievements.sortedWith(comparator = { p0: Triple<Long, String, String>, p1: Triple<Long, String, String> -> if (p0.first < p1.first) 1 else -1 })
                        .distinct().toMutableList()
                // The uid collection is rebuilt from the final list so that both stay in step.
                pendingUploads.clear()
                var temp = ""
                for (i in pendingAchievements.indices) {
                    // Each entry is encoded as score|username|uid, and entries are joined by
                    // commas, for example 9|b|u2,5|a|u1.
                    temp = temp.plus(pendingAchievements[i].first.toString() + "|" + pendingAchievements[i].second + "|" + pendingAchievements[i].third)
                    if (i != pendingAchievements.size - 1)
                        temp = temp.plus(",")
                    pendingUploads.add(pendingAchievements[i].third)
                }
                // The upload happens only when the user's entry was added. Before the write,
                // loadingState is replaced with a new LiveData holding true.
                if (!append) {
                    LockManager.loadingState = MutableLiveData(true)
                    (stats.leaderboardRef.updateChildren(mapOf(Pair("most_touches", temp)))).addOnCompleteListener(
                        listener(
                            stats,
                            onDone,
                            2
                        )
                    )
                }
            }

            else -> {
                // These are the same steps as mode 0, but applied to maxStreak with
                // pendingFeedback and pendingStreaks. The result goes to most_streaks with
                // listener mode 3.
                var append = true
                for (i in pendingFeedback.indices) {
                    if (currentUserState!!.maxStreak > pendingFeedback[i].first) {
                        if (pendingStreaks.contains(item.uid)) {
                            for (j in pendingFeedback.indices) {
                                if (pendingFeedback[j].third == item.uid) {
                                    pendingFeedback.remove(pendingFeedback[j])
                                    break
                                }
                            }
                        } else {
                            // As in mode 0, a user not yet on the list keeps only the top two
                            // entries before their own is added.
                            pendingFeedback = pendingFeedback.subList(0, minOf(2, pendingFeedback.size)) as MutableList<Triple<Long, String, String>>
                        }
                        pendingFeedback.add(
                            Triple(
                                (currentUserState!!.maxStreak),
                                (currentUserState!!.username),
                                item.uid
                            )
                        )
                        append = false
                        break
                    }
                }
                if (append && pendingFeedback.size < 3 && !pendingStreaks.contains(item.uid)) {
                    pendingFeedback.add(Triple((currentUserState!!.maxStreak), (currentUserState!!.username), item.uid))
                    append = false
                }
                pendingFeedback =
                    pendingFeedback.sortedWith(comparator = { p0: Triple<Long, String, String>, p1: Triple<Long, String, String> -> if (p0.first < p1.first) 1 else -1 })
                        .distinct().toMutableList()
                pendingStreaks.clear()
                var temp = ""
                for (i in pendingFeedback.indices) {
                    temp = temp.plus(pendingFeedback[i].first.toString() + "|" + pendingFeedback[i].second + "|" + pendingFeedback[i].third)
                    if (i != pendingFeedback.size - 1)
                        temp = temp.plus(",")
                    // pendingStreaks ends up holding exactly the uids of the sorted list, in
                    // order.
                    pendingStreaks.add(pendingFeedback[i].third)
                }
                if (!append) {
                    LockManager.loadingState = MutableLiveData(true)
                    (stats.leaderboardRef.updateChildren(mapOf(Pair("most_streaks", temp)))).addOnCompleteListener(
                        listener(
                            stats,
                            onDone,
                            3
                        )
                    )
                }
            }
        }
    }
}
