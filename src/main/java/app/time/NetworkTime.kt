package app.time

import android.util.Log
import provider.ContextProvider as AppContextHolder
import app.callbacks.SuspendAction
import app.game.KeyedQueryContinuation
import app.game.QueryContinuation
import http.ClientBuilder
import com.calbetix.touchgrass.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request
import java.time.LocalDateTime

/** Gets (whether the device clock is within 180 s of the time service's, that time). */
typealias CheckTimeCallback = (Boolean, LocalDateTime) -> Any?

/**
 * The time check: the device's public address from the address service, then the current time
 * for that address from the time service, each retried on failure. Both addresses come from the
 * app's settings file.
 */
object NetworkTime {
    @JvmStatic
    fun fetchDateTime(attempt: Int, callback: CheckTimeCallback) {
        val url = AppContextHolder.context.getString(R.string.ip_service_url)
        // QueryContinuation sends the query; its QueryResultHandler reads the answer or retries.
        val onResult = SuspendAction { r, d -> callback(r as Boolean, d as LocalDateTime) }
        CoroutineScope(Dispatchers.IO).launch(block = QueryContinuation(ClientBuilder(), Request.Builder().url(url).build(), attempt, onResult, null) as suspend CoroutineScope.() -> Unit)
    }

    @JvmStatic
    fun fetchWithIp(attempt: Int, callback: CheckTimeCallback, ip: String) {
        val url = AppContextHolder.context.getString(R.string.time_service_url).replace("{ip}", ip)
        Log.d("", "DBLog: getting time for $ip")
        checkTime(attempt, callback, url)
    }
}

fun checkTime(retryCount: Int, callback: CheckTimeCallback, url: String) {
    // KeyedQueryContinuation sends the query; its KeyedQueryHandler reads the time or retries.
    val onResult = SuspendAction { r, d -> callback(r as Boolean, d as LocalDateTime) }
    CoroutineScope(Dispatchers.IO).launch(block = KeyedQueryContinuation(ClientBuilder(), Request.Builder().url(url).build(), retryCount, url, onResult, null) as suspend CoroutineScope.() -> Unit)
}
