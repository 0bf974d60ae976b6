/*
 * Waits 1.5 seconds after an IOException, then, if attempt is below 100, launches
 * RetryContinuation with onRetry on a new IO coroutine. Here attempt is passed on unchanged,
 * unlike retryOnExceptionCoroutine.
 */
package app.game

import android.util.Log
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun retryOnIoErrorCoroutine(io_e: IOException, attempt: Int, onRetry: (Any?, Any?) -> Any?) {
    Log.d("", "DBLog: failed ${io_e.message}, getting ip date")
    delay(1500)
    if (attempt < 100) {
        Log.d("", "DBLog: retrying $attempt time")

        CoroutineScope(Dispatchers.IO).launch(block = RetryContinuation(attempt, onRetry, null) as suspend CoroutineScope.() -> Unit)
    }
}
