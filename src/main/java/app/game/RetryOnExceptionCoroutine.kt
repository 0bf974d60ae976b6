/*
 * Waits 1.5 seconds after a failure, then, while attempt is below 100, calls
 * NetworkTime.fetchDateTime again with attempt + 1, so attempt 100 stops retrying.
 */
package app.game

import android.util.Log
import app.applist.CallbackAdapter
import app.time.NetworkTime
import kotlinx.coroutines.delay

suspend fun retryOnExceptionCoroutine(e: Exception, attempt: Int, onRetry: (Any?, Any?) -> Any?) {
    Log.d("", "DBLog: failed ${e.message}, getting ip date")
    delay(1500)
    if (attempt < 100) {
        Log.d("", "DBLog: retrying $attempt time")
        NetworkTime.fetchDateTime(attempt + 1, CallbackAdapter(4, onRetry))
    }
}
