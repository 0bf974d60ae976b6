/*
 * Handles an IOException from a time request by waiting 1.5 seconds and asking checkTime again
 * with the retry count raised by one.
 */
package app.game

import android.util.Log
import app.time.CheckTimeCallback
import app.time.checkTime
import kotlinx.coroutines.delay
import java.io.IOException

suspend fun ioRetryTask(exception: IOException, retryCount: Int, url: String, callback: CheckTimeCallback) {
    Log.d("", "DBLog: failed in exception ${exception.message}, getting time from ip")

    // The delay suspends the coroutine rather than blocking the thread.
    delay(1500)

    // Give up after 100 attempts
    if (retryCount < 100) {
        Log.d("", "DBLog: retrying $retryCount time")
        checkTime(retryCount + 1, { r, d -> callback(r, d) }, url)
    }
}
