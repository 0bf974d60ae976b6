/*
 * Acts as a callback that takes a flag and a date-time. When the flag is true, it refreshes
 * leaderboard data through fetchLeaderboard. In that refresh's callback, time is compared with the
 * stored record for key in pendingWrites. If time is larger, loadingState is set and
 * "time,username,uid" is written under longest_locked from an IO coroutine. A UserConstantListener
 * is attached with the same time, key and user.
 */
package app.game

import app.game.UserDataRepository.Companion.currentUserState
import app.game.UserDataRepository.Companion.pendingWrites
import app.game.UserDataRepository.Companion.fetchLeaderboard
import android.content.ContentValues.TAG
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.lock.LockManager
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.time.LocalDateTime

// Uploads a new longest lock time for the key when it beats the stored record
class LockStatusHandler(
    private val stats: GameController,
    private val key: String,
    private val time: Long,
    private val item: FirebaseUser
) : (Boolean, LocalDateTime) -> Unit {
    /**
     * This empty callback is passed to UserConstantListener, so finishing the write triggers
     * nothing more from here.
     */
    private val onDone: () -> Unit = {}
    override fun invoke(booleanValue: Boolean, dateTime: LocalDateTime) {
        if (booleanValue) {
            fetchLeaderboard(stats) {
                // Only keys already present in pendingWrites are compared; a key with no entry
                // leads to no write.
                if (pendingWrites.containsKey(key)) {
                    // The comparison is strictly greater. With a stored 3600, a time of 3600
                    // writes nothing, while 3601 writes.
                    if (time > pendingWrites[key]!!.first) {
                        LockManager.loadingState = MutableLiveData(true)
                        try {
                            Log.d(TAG, "DBLog: setting longest locked")
                            // The try covers launching the coroutine; the update itself runs later
                            // on the IO dispatcher.
                            CoroutineScope(Dispatchers.IO).launch {
                                (stats.leaderboardRef.child("longest_locked")).updateChildren(
                                    mapOf(
                                        Pair(
                                            // database keys may not contain '.'
                                            key.replace(".", "@"),
                                            time.toString() + "," + (currentUserState!!.username) + "," + item.uid
                                        )
                                    )
                                ).addOnCompleteListener(
                                    UserConstantListener<Void>(
                                        time,
                                        onDone,
                                        stats,
                                        key,
                                        item
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            // If an exception is caught, LongestLockedFailure(2, null) is launched
                            // on the Main dispatcher and the stack trace is printed.
                            CoroutineScope(Dispatchers.Main).launch(block = LongestLockedFailure(2, null) as suspend CoroutineScope.() -> Unit)
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
