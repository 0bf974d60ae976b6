package callbacks

import app.callbacks.ResultCallback
import app.game.GameController
import app.game.TouchVerificationFailure
import app.game.touchVerificationCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * The photo check's reply: the answer is read by touchVerificationCoroutine, a failed call goes to
 * TouchVerificationFailure; both end with onDone. The number is the compiled class's kind.
 */
class ResponseCallback(
    private val kind: Int,
    private val onDone: () -> Any?,
    private val verifier: GameController,
) : Callback {
    override fun onResponse(call: Call, response: Response) {
        CoroutineScope(Dispatchers.IO).launch { touchVerificationCoroutine(response, verifier) { onDone() } }
    }

    override fun onFailure(call: Call, e: IOException) {
        @Suppress("UNCHECKED_CAST")
        val onFailed = object : ResultCallback {
            override fun invoke() {
                onDone()
            }
        }
        val failure = TouchVerificationFailure(e, onFailed, null) as suspend CoroutineScope.() -> Unit
        CoroutineScope(Dispatchers.IO).launch(block = failure)
    }
}
