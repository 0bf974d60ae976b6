/*
 * Handles a failed time request by pausing 1.5 seconds and calling checkTime again with the next
 * retry count.
 */
package app.game

import android.util.Log
import app.time.CheckTimeCallback
import app.time.checkTime
import kotlinx.coroutines.delay

suspend fun exceptionRetryTask(exception: Exception, retryCount: Int, url: String, callback: CheckTimeCallback) {
    Log.d("", "DBLog: failed in exception ${exception.message}, getting time from ip")

    delay(1500)
    // Give up after 100 attempts
    if (retryCount < 100) {
        Log.d("", "DBLog: retrying $retryCount time")
        // The lambda forwards both arguments to the caller's callback unchanged.
        checkTime(retryCount + 1, { r, d -> callback(r, d) }, url)
    }
}
