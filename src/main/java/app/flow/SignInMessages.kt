package app.flow

import android.content.Context
import android.widget.Toast

// What the sign-in screen tells the user when sign-in ends without an account (CounterResetJob).

/** The user cancelled the sign-in (-3). */
suspend fun resetNoVerifier(context: Context) {
    Toast.makeText(context, "Sign-in cancelled", Toast.LENGTH_SHORT).show()
}

/** The credential was of a kind the app can't use (-2). */
suspend fun resetUnlocked(context: Context) {
    Toast.makeText(context, "This account can't be used to sign in", Toast.LENGTH_LONG).show()
}

/** No credential, or the sign-in failed (-1). */
suspend fun resetAll(context: Context) {
    Toast.makeText(context, "Sign-in failed. Try again.", Toast.LENGTH_LONG).show()
}
