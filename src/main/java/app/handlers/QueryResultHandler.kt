package app.handlers

import app.callbacks.SuspendAction
import app.game.fetchIpCoroutine
import app.game.retryOnExceptionCoroutine
import app.game.retryOnIoErrorCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * The address service's answer to the time check's first query (QueryContinuation): the address
 * goes on to the time query (fetchIpCoroutine); a failed call or an unreadable answer is retried
 * with [attempt]. The number is the compiled class's kind.
 */
class QueryResultHandler(private val attempt: Int, private val callback: SuspendAction, private val kind: Int) : Callback {
    override fun onResponse(call: Call, response: Response) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response.use { fetchIpCoroutine(it) { r, d -> callback.invoke(r, d) } }
            } catch (e: Exception) {
                retryOnExceptionCoroutine(e, attempt) { r, d -> callback.invoke(r, d) }
            }
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        CoroutineScope(Dispatchers.IO).launch { retryOnIoErrorCoroutine(e, attempt) { r, d -> callback.invoke(r, d) } }
    }
}
