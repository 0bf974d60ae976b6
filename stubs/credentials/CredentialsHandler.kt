// Stand-in for the Google sign-in credential service behind androidx.credentials (Google's
// account picker is not reachable here). It answers a Google sign-in request with the first
// Google account on the device (AccountManager type "com.google"), as an unsigned ID token
// carrying that account's claims; with no such account it answers NoCredentialException, as the
// service does. Other requests are not offered here.
package credentials

import android.accounts.AccountManager
import android.app.PendingIntent
import android.content.Context
import android.os.CancellationSignal
import android.util.Base64
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PrepareGetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.ClearCredentialUnsupportedException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.Executor

/** [kind] is the index the app's start passes; this service has one kind. */
class CredentialsHandler(val kind: Int) : CredentialManager {
    override fun getCredentialAsync(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        // A request that carries GetGoogleIdOption instead of GetSignInWithGoogleOption is refused
        // as unsupported here, though Google's service answers both. The cancellation signal is
        // never checked.
        val option = request.credentialOptions.filterIsInstance<GetSignInWithGoogleOption>().firstOrNull()
        val account = AccountManager.get(context).getAccountsByType("com.google").firstOrNull()
        executor.execute {
            when {
                option == null -> callback.onError(GetCredentialUnsupportedException("Only Google sign-in is offered"))
                account == null -> callback.onError(NoCredentialException("No Google account on this device"))
                else -> callback.onResult(GetCredentialResponse(googleCredential(account.name, option.serverClientId)))
            }
        }
    }

    private fun googleCredential(email: String, audience: String): GoogleIdTokenCredential {
        val name = email.substringBefore('@')
        val claims = JSONObject()
            .put("iss", "local")
            .put("aud", audience)
            .put("sub", UUID.nameUUIDFromBytes(email.lowercase().toByteArray()).toString())
            .put("email", email)
            .put("name", name)
        val token = listOf(JSONObject().put("alg", "none"), claims).joinToString(".", postfix = ".") {
            Base64.encodeToString(it.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        }
        return GoogleIdTokenCredential.Builder().setId(email).setIdToken(token).setDisplayName(name).build()
    }

    override fun getCredentialAsync(
        context: Context,
        pendingGetCredentialHandle: PrepareGetCredentialResponse.PendingGetCredentialHandle,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) = executor.execute { callback.onError(GetCredentialUnsupportedException("Prepared requests are not offered")) }

    override fun prepareGetCredentialAsync(
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<PrepareGetCredentialResponse, GetCredentialException>,
    ) = executor.execute { callback.onError(GetCredentialUnsupportedException("Prepared requests are not offered")) }

    override fun createCredentialAsync(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) = executor.execute { callback.onError(CreateCredentialUnsupportedException("Saving credentials is not offered")) }

    override fun clearCredentialStateAsync(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) = executor.execute { callback.onError(ClearCredentialUnsupportedException("Nothing is stored")) }

    /**
     * Throws, where the platform's CredentialManager returns an intent that opens the credential
     * settings.
     */
    override fun createSettingsPendingIntent(): PendingIntent =
        throw UnsupportedOperationException("No credential settings here")
}
