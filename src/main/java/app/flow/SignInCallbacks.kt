package app.flow

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.game.UserDataRepository
import app.screens.DispatchLambda
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot

/**
 * The sign-in dialog's result: onFinished runs for every result code; the dialog closes once the
 * user is signed in (1). Kind tells Google (0), email link (1) and guest (2) apart in the log.
 */
class SignInCallbacks(
    private val onFinished: Function0<*>,
    private val dialogShown: MutableState<*>,
    private val kind: Int,
) : (Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(code: Int) {
        Log.d("ContentValues", "SignIn: result $code ($kind)")
        onFinished.invoke()
        if (code == 1) (dialogShown as MutableState<Boolean>).value = false
    }
}

/**
 * The guest account (guest64, the tester's): after the entered password matched guest_password,
 * an anonymous account is signed in and its user node made under the guest name, as for any new
 * user; the tester sign-in (DispatchLambda kind 8) then saves the user, closes the dialog and runs
 * onFinished. It captures the repository, the activity, onFinished and the dialog state.
 */
class GuestSignIn(
    private val repository: UserDataRepository,
    private val activity: Activity,
    private val onFinished: Function0<*>,
    private val dialogShown: MutableState<*>,
) : () -> Unit {
    override fun invoke() {
        FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                repository.createUserNode("guest64@mail.example", "guest64") { _, _ -> DispatchLambda(activity, onFinished, dialogShown, 8).invoke(null, null) }
            } else {
                onFinished.invoke()
            }
        }
    }
}

/** Compares the guest_password node with the entered password; a match runs onMatch. */
class GuestPasswordListener(
    private val activity: Activity,
    private val entered: String,
    private val onMatch: () -> Unit,
) : OnCompleteListener<DataSnapshot> {
    override fun onComplete(task: Task<DataSnapshot>) {
        val stored = if (task.isSuccessful) task.result.getValue(String::class.java) else null
        if (stored != null && stored == entered) {
            onMatch()
        } else {
            Toast.makeText(activity, "Wrong guest password", Toast.LENGTH_LONG).show()
        }
    }
}
