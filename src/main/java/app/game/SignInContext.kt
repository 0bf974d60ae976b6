/*
 * Bundles the activity, credential manager and GameController for sign-in, while every instance
 * shares the companion's verificationResult and signedIn.
 */
package app.game

import android.app.Activity
import androidx.credentials.CredentialManager
import androidx.lifecycle.D_2

class SignInContext(val activity: Activity, val credentialClient: CredentialManager, val verifier: GameController) {
    companion object {
        var verificationResult = D_2(0)
        var signedIn = D_2(false)
    }
}
