/*
 * Runs one sign-in attempt: it requests a Sign in with Google credential built from the
 * server_client_id resource and branches on the result. A PasswordCredential goes to
 * verifier.createUserNode. A Google ID token is exchanged for a Firebase sign-in whose outcome
 * arrives later in AuthCompleteListener. Every failure goes through fail, which stores a code,
 * passes it to callback and posts signedIn false. The codes are -1 for no credential, a token
 * parse error or any other exception, -2 for an unrecognised credential type and -3 for
 * cancellation.
 */
package app.game

import android.util.Log
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.PasswordCredential
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.NoCredentialException
import androidx.lifecycle.D_2
import app.analytics.AnalyticsLogger
import provider.ContextProvider as AppContextHolder
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.calbetix.touchgrass.R
import com.calbetix.touchgrass.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun signInCoroutine(authContext: SignInContext, input: String, callback: (Int) -> Unit) {
    val activity = authContext.activity
    // Publishes the error code, hands it to the callback and marks the user as not signed in
    fun fail(errorCode: Int) {
        SignInContext.verificationResult = D_2(errorCode)
        // Reads back the value just stored, so callback receives errorCode itself, e.g. -3 after a
        // cancellation.
        callback(SignInContext.verificationResult.value!!)
        SignInContext.signedIn.postValue(false)
    }
    try {
        val unlockNotificationId = MainActivity.unlockNotificationId
        // start the account signing procedure
        val serverClientId = AppContextHolder.context.getString(R.string.server_client_id)
        // A blank resource makes require throw IllegalArgumentException, which the final catch
        // turns into fail(-1).
        require(serverClientId.isNotEmpty()) { "serverClientId should not be empty" }
        val signInWithGoogleOption =
            GetSignInWithGoogleOption.Builder(serverClientId).build()
        val getCredRequest = GetCredentialRequest(listOf(signInWithGoogleOption))
        // Suspends until the user picks an account; no account or a dismissed picker surfaces as
        // the exceptions caught below.
        val result = authContext.credentialClient.getCredential(activity, getCredRequest)
        val credential = result.credential

        when (credential) {
            is PasswordCredential -> {
                // Input is lowercased first, so "Grass" and "grass" reach createUserNode the same
                // way, and the outcome reaches callback through SignInHandler, not here.
                authContext.verifier.createUserNode(
                    credential.id, input.lowercase(), SignInHandler(callback, authContext, 0)
                )
            }
            is CustomCredential -> {
                // Only the Google ID token type goes on; any other custom credential type ends in
                // fail(-2).
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        val googleIdTokenCredential =
                            GoogleIdTokenCredential.createFrom(
                                credential.data
                            )
                        // The sign-in is not awaited, so this function can return before Firebase
                        // finishes. Exceptions thrown while starting it skip the inner catch and
                        // reach the outer one as -1.
                        val auth =
                            FirebaseAuth.getInstance()
                                .signInWithCredential(
                                    GoogleAuthProvider.getCredential(
                                        googleIdTokenCredential.idToken, null
                                    )
                                )
                                .addOnCompleteListener(
                                    AuthCompleteListener(authContext, googleIdTokenCredential, input, callback, 2)
                                )
                        // Runs alongside the Firebase task on its own IO scope, and only when the
                        // token carries a display name.
                        if (googleIdTokenCredential.displayName != null) CoroutineScope(Dispatchers.IO).launch {
                            authenticateWithFire(
                                authContext,
                                googleIdTokenCredential
                            )
                        }
                    } catch (e: GoogleIdTokenParsingException) {
                        // Thrown when the credential data can't be parsed as a Google ID token
                        AnalyticsLogger.logEvent(activity,  "google id token error..." + e.message,"sign up")
                        // This path reports -1 like any other exception.
                        Log.d("ContentValues", "SignIn: error on catch")
                        e.printStackTrace()
                        fail(-1)
                    }
                } else {
                    AnalyticsLogger.logEvent(
                        activity,
                        "credential.type != GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL",
                        "sign up"
                    )
                    Log.d("ContentValues", "SignIn: error on no familiar tokens")
                    fail(-2)
                }
            }
            else -> {
                AnalyticsLogger.logEvent(activity,"not custom credential","sign up")
                Log.d("ContentValues", "SignIn: error on no familiar tokens")
                // Non-custom credentials share code -2 with unrecognised custom types, so callback
                // can't tell them apart.
                fail(-2)
            }
        }

    } catch (e: NoCredentialException) {
        // No account is available, which is reported as -1, the same code as general failures.
        AnalyticsLogger.logEvent(activity,"no credential exception..." + e.message,"sign up")
        Log.d("ContentValues", "SignIn: error on credential exception catch")
        e.printStackTrace()
        fail(-1)
    } catch (e: GetCredentialCancellationException) {
        // The user dismissed the account picker, and -3 is the only code that marks cancellation.
        AnalyticsLogger.logEvent(activity,"on cancel exception..." + e.message,"sign up")
        Log.d("ContentValues", "SignIn: error on general exception catch")
        e.printStackTrace()
        fail(-3)
    } catch (e: Exception) {
        // Catches everything else, including the require failure above and other errors from
        // getCredential.
        AnalyticsLogger.logEvent(activity,"on general exception..." + e.message,"sign up")
        Log.d("ContentValues", "SignIn: error on general exception catch")
        e.printStackTrace()
        fail(-1)
    }
}
