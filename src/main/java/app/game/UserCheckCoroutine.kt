package app.game

import android.util.Log
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.CoroutineScope

/**
 * Tells onChecked whether the user's node is complete: userConstantData is the last part that a
 * new user's chain writes; its username and email are kept for the profile load. A failed read
 * calls nothing, so no data is written over.
 */
class UserCheckCoroutine(
    private val repository: UserDataRepository,
    private val user: FirebaseUser,
    private val onChecked: (Any?) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.usersRef.child(user.uid).child("userConstantData").get().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Log.d("ContentValues", "DBLog: user exists: ${task.result.exists()}")
                if (task.result.exists()) {
                    UserDataRepository.lastUserName = task.result.child("username").getValue()?.toString() ?: ""
                    UserDataRepository.lastUserEmail = task.result.child("email").getValue()?.toString() ?: ""
                }
                onChecked(task.result.exists())
            } else {
                Log.d("ContentValues", "DBLog: failed to check user. ${task.exception}")
            }
        }
    }
}
