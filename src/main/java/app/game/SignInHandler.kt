/*
 * Acts as the (email, username) callback that a finished sign-in calls. It sets the shared
 * verification result to 1 and passes it to onSignedIn first. Then it saves the credentials, logs
 * to analytics under the credential kind and shows a toast.
 */
package app.game

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsLogger
import app.util.AppUtils.saveUserCredentials

class SignInHandler(
    private val onSignedIn: (Int) -> Unit,
    private val activityHolder: SignInContext,
    private val resultKind: Int
) : (String, String) -> Unit {
    override fun invoke(emailFromDB: String, usernameFromDB: String) {
        // A new LiveData replaces the shared one, so observers of the earlier instance are not
        // notified. Its value is 1 from the start, which is why the !! below cannot fail.
        SignInContext.verificationResult = MutableLiveData(1)
        onSignedIn(SignInContext.verificationResult.value!!)
        // resultKind 0 logs a password credential and every other value logs a custom one. Saving
        // the credentials and the toast are the same in both branches.
        when(resultKind){
            0 -> {
                saveUserCredentials(activityHolder.activity, emailFromDB, usernameFromDB, UserDataRepository.isTester)
                AnalyticsLogger.log(activityHolder.activity, "Signed in with password credential", "SignUp")
                Toast.makeText(activityHolder.activity, "Signed in", Toast.LENGTH_LONG).show()
            }
            else -> {
                saveUserCredentials(activityHolder.activity, emailFromDB, usernameFromDB, UserDataRepository.isTester)
                AnalyticsLogger.log(activityHolder.activity, "Signed in with custom credential", "SignUp")
                Toast.makeText(activityHolder.activity, "Signed in", Toast.LENGTH_LONG).show()
            }
        }
    }
}
