/*
 * Reacts to completed Firebase reads, picking one of three routines by an integer mode fixed at
 * construction; the routines share the GameState and UserDataRepository statics. Mode 10 reads a
 * counter stored under a reason key and writes it back incremented. Mode 11 and every other mode
 * parse the same set of user fields from a snapshot, add GameState.pendingBalance into the balance
 * and zero the pending values. Mode 11 then starts a read of the user's user3dayData node. The
 * other modes build UserDetails, may push queued achievements, and hand a ReplenishCheck to the
 * task runner.
 */
package app.session

import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth

import app.game.UpdateCompleteListener as AchievementsListener
import app.game.ReplenishCheck
import app.game.ThreeDayDataListener
import app.game.UserDataRepository
import app.game.UserDetails

import accounts.AccountInfo
import com.google.firebase.auth.FirebaseUser as AuthUser
import com.google.firebase.auth.FirebaseUser as AuthUserImpl
import app.tasks.TaskRunner as Background
import callbacks.Action
import app.callbacks.ResultCallback
import com.google.firebase.database.DataSnapshot as DataNode
import gamestate.GameState
import app.analytics.AnalyticsLogger as Utils
import app.games.TaskCallback as CompletionListener
import com.google.android.gms.tasks.OnCompleteListener as TaskListener
import app.border.BorderHelpers as SessionClock
import app.lock.AppLockStore

// One handler type for many callbacks; the mode picks which one this instance serves.
class AppTaskHandler : OnCompleteListener<Any?> {
    /**
     * Selects the branch in onComplete: 10 and 11 are handled explicitly, and any other value
     * falls through to the full user-data load.
     */
    val mode: Int
    /**
     * The three payload slots are untyped, and each branch casts them to the types its mode
     * expects, so a mismatched construction only fails with ClassCastException once the task
     * completes.
     */
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?

    constructor(obj: Any?, obj2: Any?, obj3: Any?, newMode: Int) {
        this.mode = newMode
        this.primary = obj
        // The second constructor argument is stored as tertiary and the third as secondary, so
        // callers pass (repository, reason, onDone) for mode 10, (repository, user, suspend
        // action) for mode 11, and (repository, onFailure, user) for the other modes.
        this.tertiary = obj2
        this.secondary = obj3
    }

    /**
     * Every branch returns explicitly, and no branch rethrows the task's exception; failures are
     * only logged or reported through a callback.
     */
    override fun onComplete(task: Task<Any?>) {
        when (this.mode) {
            // Increments the stored counter for the given reason.
            10 -> {
                val repository: UserDataRepository = primary as UserDataRepository
                val reason: String = tertiary as String
                val onDone: Action = secondary as Action
                // On failure, the error is logged and onDone is invoked.
                if (task.isSuccessful) {
                    // The snapshot is expected to hold the current count for the reason, and
                    // exists() decides between incrementing it and starting it at one.
                    val exists: Boolean = (task.result as DataNode).exists()
                    val reasonCounts = repository.reasonsRef
                    if (exists) {
                        // The stored value is parsed through its string form: a stored 4 becomes
                        // 4L, and 5 is written back under child(reason).
                        val count: Long = (task.result as DataNode).value().toString().toLong()
                        reasonCounts.child(reason).setValue(count + 1L).addOnCompleteListener(CompletionListener(3, onDone) as TaskListener<Void>)
                    } else {
                        // A missing counter is created as 1 with listener mode 4 instead of 3, and
                        // onDone is handed to that listener rather than called here.
                        reasonCounts.child(reason).setValue(1)
                            .addOnCompleteListener(CompletionListener(4, onDone) as TaskListener<Void>)
                    }
                } else {
                    Log.d(
                        "ContentValues",
                        "DBLog: " + task.exception?.message
                    )
                    // Called after logging so the caller's chain still continues even though no
                    // write was attempted.
                    onDone.invoke()
                }
                return
            }

            11 -> {
                // Mode 11 needs both a successful read and an existing snapshot. Otherwise it only
                // writes a log line, and no callback from the payload runs.
                if (task.isSuccessful && (task.result as DataNode).exists()) {
                    // The not-yet-synced balance is added here: a stored 100 with pendingBalance
                    // 20 yields 120. This is why pendingBalance is cleared only after this read.
                    val grashBalance: Long = (task.result as DataNode).child("grashBalance").value()
                        .toString().toLong() + GameState.pendingBalance
                    val subscription: String = (task.result as DataNode).child("subscription").value()
                        .toString()
                    val skipCost: Long = (task.result as DataNode)
                        .child("skipCost").value().toString().toLong()
                    val totalGrassTouched: Long = (task.result as DataNode)
                        .child("total_grass_touched").value().toString()
                        .toLong()
                    val maxStreak: Long = (task.result as DataNode)
                        .child("maxStreak").value().toString().toLong()
                    val dailySubGrashBalance: Long = (task.result as DataNode)
                        .child("dailySubGrashBalance").value().toString()
                        .toLong()
                    val lastSubReplenishDate: Long = (task.result as DataNode)
                        .child("lastSubReplenishDate").value().toString()
                        .toLong()

                    // isTester is sticky. The new value ORs the previous flag with the account
                    // check, so once true it is never cleared by this handler.
                    val wasPrivileged: Boolean = UserDataRepository.isTester
                    val repository: UserDataRepository = primary as UserDataRepository
                    UserDataRepository.isTester = wasPrivileged || AccountInfo.isPrivileged(repository.appContext)

                    GameState.pendingBalance = 0L
                    GameState.pendingDelta = 0L

                    if (UserDataRepository.isTester) {
                        // The daily limit is raised for testers only; non-testers keep whatever
                        // GameState.dailyLimit already holds.
                        GameState.dailyLimit = 10000L
                    }

                    // The Long values are narrowed with toInt(), so counts above Int.MAX_VALUE
                    // would wrap.
                    GameState.maxStreak = maxStreak.toInt()
                    GameState.totalGrassTouched = totalGrassTouched.toInt()

                    val usersRef = repository.usersRef
                    val user: AuthUser = tertiary as AuthUser
                    // The follow-up read is keyed by the user's uid. The parsed values travel in
                    // the ThreeDayDataListener constructor rather than through shared state.
                    usersRef.child(
                        (user as AuthUserImpl).uid
                    ).child("user3dayData").fetch().addOnCompleteListener(
                        ThreeDayDataListener(
                            repository,
                            user,
                            grashBalance,
                            dailySubGrashBalance,
                            subscription,
                            skipCost,
                            totalGrassTouched,
                            maxStreak,
                            lastSubReplenishDate,
                            secondary as app.callbacks.SuspendAction
                        )
                    )
                    // Logged as soon as the follow-up read is issued, before its result arrives.
                    Log.d("ContentValues", "DBLog: user data fetched")
                } else {
                    Log.d(
                        "ContentValues",
                        "DBLog: no user data. " + task.exception
                    )
                }
                return
            }

            else -> {
                val successful: Boolean = task.isSuccessful
                // Cast before the success check because the failure path needs it too.
                val onFailure: Action = tertiary as Action
                if (successful && (task.result as DataNode).exists()) {
                    val grashBalance: Long = (task.result as DataNode).child("grashBalance").value().toString().toLong() + GameState.pendingBalance
                    val subscription: String = (task.result as DataNode).child("subscription").value().toString()
                    val skipCost: Long = (task.result as DataNode).child("skipCost").value().toString().toLong()
                    val totalGrassTouched: Long =
                        (task.result as DataNode).child("total_grass_touched").value().toString().toLong()
                    val maxStreak: Long = (task.result as DataNode).child("maxStreak").value().toString().toLong()
                    val dailySubGrashBalance: Long =
                        (task.result as DataNode).child("dailySubGrashBalance").value().toString().toLong()
                    val lastSubReplenishDate: Long =
                        (task.result as DataNode).child("lastSubReplenishDate").value().toString().toLong()

                    // As in mode 11, the pending balance is added to grashBalance before it is
                    // reset.
                    GameState.pendingBalance = 0L
                    GameState.pendingDelta = 0L

                    val wasPrivileged: Boolean = UserDataRepository.isTester
                    val repository: UserDataRepository = primary as UserDataRepository
                    val privileged: Boolean = wasPrivileged || AccountInfo.isPrivileged(repository.appContext)
                    UserDataRepository.isTester = privileged

                    if (privileged) {
                        GameState.dailyLimit = 10000L
                    }

                    // Profile strings come from AccountInfo through the repository's context,
                    // while achievements and unlock times are taken as they stand from GameState.
                    val firstName: String = AccountInfo.getFirstName(repository.appContext)
                    val sessionStart: Long = SessionClock.accountCreationTime
                    val achievements = GameState.achievements
                    val unlockTimes = GameState.unlockTimes
                    val context = repository.appContext
                    val email: String = AccountInfo.getEmail(context)

                    // Published as the shared current state before the achievement sync below,
                    // which checks it for null.
                    UserDataRepository.currentUserState = UserDetails(
                        firstName,
                        email,
                        grashBalance,
                        dailySubGrashBalance,
                        sessionStart,
                        achievements,
                        unlockTimes,
                        subscription,
                        skipCost,
                        totalGrassTouched,
                        maxStreak,
                        lastSubReplenishDate
                    )

                    // The achievement sync only runs when AppLockStore holds queued achievements.
                    if (AppLockStore.pendingAchievements.isNotEmpty()) {
                        UserDataRepository.updateUserAchievements(repository)
                        Utils.logEvent(
                            context,
                            "Get achievements",
                            "setGlobleAchievements"
                        )

                        // Testers update their own achievements but never read the
                        // achievementsAndUsersEarned node.
                        if (!UserDataRepository.isTester) {
                            Log.d(
                                "ContentValues", "DBLog: updating global achievements"
                            )

                            // currentUserState was just assigned, so the sign-in check is what
                            // actually gates this read.
                            if (FirebaseAuth.getInstance().currentUser != null && UserDataRepository.currentUserState != null) {
                                repository.threeDayDataRef.child(
                                    "achievementsAndUsersEarned"
                                ).fetch().addOnCompleteListener(
                                    AchievementsListener(repository, 0)
                                )
                            }
                        }
                    }

                    // Runs after the shared state above has been set up, handing ReplenishCheck
                    // the last replenish date, the user and onFailure.
                    Background.runTask(
                        0,
                        ReplenishCheck(
                            lastSubReplenishDate,
                            repository,
                            secondary as AuthUser,
                            onFailure
                        )
                    )
                } else {
                    // onFailure runs before the log line and covers both a failed read and a
                    // missing user node.
                    onFailure.invoke()
                    Log.d("ContentValues", "DBLog: cannot fetch user data")
                }
                return
            }
        }
    }
}
