package data

import android.widget.Toast
import app.game.SignInContext
import com.calbetix.touchgrass.ui.MainActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Ends the sending of an email sign-in link: the address and username wait in MainActivity for
 * the link to open the app (MultiTaskHandler kind 22 then makes the user node). onResult gets 1
 * when the link went out and -1 when it did not.
 */
class EmailLinkListener(
    private val signInContext: SignInContext,
    private val email: String,
    private val username: String,
    private val onResult: (Int) -> Unit,
    private val kind: Int,
) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            MainActivity.pendingEmail = email
            MainActivity.pendingSignInKey = username
            Toast.makeText(signInContext.activity, "Sign-in link sent to $email", Toast.LENGTH_LONG).show()
            onResult(1)
        } else {
            Toast.makeText(signInContext.activity, "Could not send the sign-in link: ${task.exception?.message}", Toast.LENGTH_LONG).show()
            onResult(-1)
        }
    }
}
