/*
 * Completion listener whose mode is fixed by the public constructor used. The (key, String data,
 * value, two-argument callback) form gives mode 0, and the (value, callback, key, FirebaseUser)
 * form gives mode 1. Mode 0 runs after a user record is created: it builds a new UserDetails in
 * currentUserState, calls back, starts the user-count read that UpdateCompleteListener mode 1
 * increments, and refreshes achievements. Mode 1 runs after a longest-lock write and queues the
 * lock time, username and uid in pendingWrites under key.
 */
package app.game

import app.analytics.AnalyticsLogger
import app.grass.startOfTodayEpochSeconds
import app.lock.AppLockStore
import android.util.Log
import android.widget.Toast
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseUser

/**
 * The callback is stored untyped and cast back in onComplete, so mode must match the callback
 * shape the constructor received.
 */
class UserConstantListener<T> private constructor(
    private val mode: Int,
    private val owner: UserDataRepository,
    private val key: String,
    private val value: Long,
    private val data: Any,
    private val callback: Function<*>
) : OnCompleteListener<T> {

    constructor(
        value: Long,
        callback: () -> Unit,
        owner: UserDataRepository,
        key: String,
        data: FirebaseUser
    ) : this(1, owner, key, value, data, callback)

    constructor(
        key: String,
        data: String,
        value: Long,
        callback: (String, String) -> Unit,
        owner: UserDataRepository
    ) : this(0, owner, key, value, data, callback)

    override fun onComplete(task: Task<T>) {
        val callback = callback
        val data = data
        val owner = owner
        when (mode) {
            0 -> {
                if (task.isSuccessful) {
                    Log.d("ContentValues", "DBLog: userConstant created")
                    val syncing = UserDataRepository.isSyncing
                    val dailyStreaks = AppLockStore.dailyStreaks
                    val pendingSet = AppLockStore.achievements
                    // The state is set before the callback runs. It takes key, data, two zeros and
                    // value, then streaks, achievements and touch and streak totals from
                    // AppLockStore, plus the start of today from startOfTodayEpochSeconds.
                    UserDataRepository.currentUserState = UserDetails(
                        key,
                        data as String,
                        0L,
                        0L,
                        value,
                        dailyStreaks,
                        pendingSet,
                        "",
                        1L,
                        AppLockStore.totalTouched.toLong(),
                        AppLockStore.maxStreakKey.toLong(),
                        startOfTodayEpochSeconds()
                    )
                    (callback as (String, String) -> Unit).invoke(data, key)
                    // The callback receives data first and then key, the reverse of the
                    // constructor order.
                    Log.d("ContentValues", "DBLog: updating user count")
                    // get() yields a DataSnapshot, which mode 1 of UpdateCompleteListener parses
                    // as the current count.
                    owner.threeDayDataRef.child("userCount").get()
                        .addOnCompleteListener(UpdateCompleteListener(owner, 1))
                    UserDataRepository.updateUserAchievements(owner)
                    if (UserDataRepository.isTester) {
                        AppLockStore.lockLimit = 10000L
                    }
                } else {
                    Log.d("ContentValues", "DBLog: ${task.exception}")
                }
            }

            else -> {
                if (task.isSuccessful) {
                    AnalyticsLogger.logEvent(owner.appContext, "longest locks updated", "updateLongestLocked")
                    Toast.makeText(owner.appContext, "Leaderboards updated", Toast.LENGTH_LONG).show()
                    val pendingWrites = UserDataRepository.pendingWrites
                    val lockTime = value
                    // currentUserState must already be set, or the !! throws before the callback
                    // runs.
                    val userState = UserDataRepository.currentUserState!!
                    val uid = (data as FirebaseUser).uid
                    val username = userState.username
                    // Example: key k with value 3600 stores Triple(3600, username, uid).
                    pendingWrites[key] = Triple(lockTime, username, uid)
                    Log.d("ContentValues", "DBLog: set longest locked")
                    (callback as () -> Unit).invoke()
                } else {
                    Log.d("ContentValues", "DBLog: ${task.exception}")
                }
            }
        }
    }
}
