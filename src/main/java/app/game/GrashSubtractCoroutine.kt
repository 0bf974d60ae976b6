/*
 * Writes a skip's Grash deduction to the user's daily data and copies the same three numbers into
 * the cached user state only once the write succeeds; the caller learns the outcome only through
 * onResult.
 */
package app.game

import android.util.Log
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.CoroutineScope

/**
 * Writes the new balances and skip cost to userDailyData; once the write succeeds they become
 * the cached state and onResult gets true, else false.
 */
class GrashSubtractCoroutine(
    private val repository: UserDataRepository,
    private val user: FirebaseUser,
    private val values: Map<String, Any>,
    private val grashBalance: Long,
    private val dailySubGrashBalance: Long,
    private val skipCost: Long,
    private val onResult: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // updateChildren writes only the keys in values, leaving the rest of userDailyData as it
        // was.
        repository.usersRef.child(user.uid).child("userDailyData").updateChildren(values).addOnCompleteListener { task ->
            val state = UserDataRepository.currentUserState
            // A successful write with no cached user state still reports false and updates
            // nothing.
            if (task.isSuccessful && state != null) {
                Log.d("ContentValues", "DBLog: successfully subtracted Grash")
                state.grashBalance = grashBalance
                state.dailySubGrashBalance = dailySubGrashBalance
                state.grashSkipCost = skipCost
                onResult(true)
            } else {
                Log.d("ContentValues", "DBLog: failed to subtract Grash. ${task.exception}")
                onResult(false)
            }
        }
    }
}
