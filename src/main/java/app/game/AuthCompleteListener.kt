package app.game

import android.util.Log
import app.options.LoaderOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.auth.AuthResult

/**
 * Ends the Firebase sign-in with a Google credential: the signed-in account's user node is made
 * (or found) under the entered username, and SignInHandler (kind 1) ends the sign-in. A failed
 * sign-in reports -1 as signInCoroutine's other failures do.
 */
class AuthCompleteListener(
    private val authContext: SignInContext,
    private val credential: GoogleIdTokenCredential,
    private val username: String,
    private val callback: (Int) -> Unit,
    private val kind: Int,
) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            Log.d("ContentValues", "SignIn: signed in with Google ($kind)")
            authContext.verifier.createUserNode(credential.id, username.lowercase(), SignInHandler(callback, authContext, 1))
        } else {
            Log.d("ContentValues", "SignIn: Google sign-in failed. ${task.exception}")
            SignInContext.verificationResult = androidx.lifecycle.MutableLiveData(-1)
            callback(-1)
            SignInContext.signedIn.postValue(false)
        }
    }
}

/** Loads the Google account's picture as the profile icon. */
suspend fun authenticateWithFire(authContext: SignInContext, credential: GoogleIdTokenCredential) {
    val picture = credential.profilePictureUri ?: return
    loadProfileIcon(authContext, LoaderOptions(picture))
}
