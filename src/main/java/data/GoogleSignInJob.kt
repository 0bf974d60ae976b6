package data

import app.game.SignInContext
import app.game.signInCoroutine
import kotlinx.coroutines.CoroutineScope

/** The sign-in dialog's Google sign-in as a coroutine body: signInCoroutine with its result callback. */
class GoogleSignInJob(
    private val signInContext: SignInContext,
    private val username: String,
    private val onResult: (Int) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = signInCoroutine(signInContext, username, onResult)
}
