/*
 * Merges the account's streak days and achievements into AppLockStore, then builds the profile
 * from the constructor's balances and the store, and hands on the username and email. A failed
 * read skips the merge but still builds the profile.
 */
package app.game

import android.content.ContentValues
import android.util.Log
import app.border.BorderHelpers
import app.callbacks.SuspendAction
import app.lock.AppLockStore
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot

/**
 * The sign-in's profile load (AppTaskHandler mode 11), second read: user3dayData holds the
 * account's streak days ("day|year:count,…", or "null") and achievements ("a,b,…", or "null").
 * They join what this device has, the profile is kept as currentUserState, and [callback] gets the
 * account's username and email (read by UserCheckCoroutine from userConstantData).
 */
class ThreeDayDataListener(
    private val repository: UserDataRepository,
    private val user: FirebaseUser,
    private val grashBalance: Long,
    private val dailySubGrashBalance: Long,
    private val subscription: String,
    private val skipCost: Long,
    private val totalGrassTouched: Long,
    private val maxStreak: Long,
    private val lastSubReplenishDate: Long,
    private val callback: SuspendAction,
) : OnCompleteListener<DataSnapshot> {
    override fun onComplete(task: Task<DataSnapshot>) {
        if (task.isSuccessful) {
            // A missing node and the literal "null" both end as "null", so either one skips the
            // merge.
            val streaks = task.result.child("grassStreak").getValue()?.toString() ?: "null"
            if (streaks != "null" && streaks.isNotEmpty()) {
                for (entry in streaks.split(",")) {
                    // The part before the last colon is the day key, e.g. "d|y" from "d|y:4".
                    val day = entry.substringBeforeLast(":")
                    // An entry whose part after the last colon is not a whole number is skipped,
                    // not counted as 0.
                    val count = entry.substringAfterLast(":").toIntOrNull() ?: continue
                    // The higher of the device's and the account's counts wins for each day: a
                    // device count of 3 and an account count of 5 give 5. A day listed more than
                    // once keeps its largest count.
                    AppLockStore.dailyStreaks[day] = maxOf(count, AppLockStore.dailyStreaks[day] ?: 0)
                }
            }
            val achievements = task.result.child("achievements").getValue()?.toString() ?: "null"
            if (achievements != "null" && achievements.isNotEmpty()) {
                AppLockStore.earnedAchievements.addAll(achievements.split(","))
            }
            Log.d(ContentValues.TAG, "DBLog: got 3 day data")
        } else {
            Log.d(ContentValues.TAG, "DBLog: no 3 day data. " + task.exception)
        }
        UserDataRepository.currentUserState = UserDetails(
            UserDataRepository.lastUserName,
            UserDataRepository.lastUserEmail,
            grashBalance,
            dailySubGrashBalance,
            BorderHelpers.accountCreationTime,
            AppLockStore.dailyStreaks,
            AppLockStore.achievements,
            subscription,
            skipCost,
            totalGrassTouched,
            maxStreak,
            lastSubReplenishDate
        )
        // The name and email are the ones UserCheckCoroutine stored, so that check must run before
        // this read.
        callback.invoke(UserDataRepository.lastUserName, UserDataRepository.lastUserEmail)
    }
}
