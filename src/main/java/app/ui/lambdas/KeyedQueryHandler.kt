package app.ui.lambdas

import app.callbacks.SuspendAction
import app.game.exceptionRetryTask
import app.game.ioRetryTask
import app.game.ipTimeParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * The time service's answer to the time check's second query (KeyedQueryContinuation, [url] the
 * query's address): the time is read by ipTimeParser; a failed call or an unreadable answer is
 * retried with [retryCount].
 */
class KeyedQueryHandler(private val retryCount: Int, private val callback: SuspendAction, private val url: String) : Callback {
    override fun onResponse(call: Call, response: Response) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response.use { ipTimeParser(it) { r, d -> callback.invoke(r, d) } }
            } catch (e: Exception) {
                exceptionRetryTask(e, retryCount, url) { r, d -> callback.invoke(r, d) }
            }
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        CoroutineScope(Dispatchers.IO).launch { ioRetryTask(e, retryCount, url) { r, d -> callback.invoke(r, d) } }
    }
}
