package app.time

import android.util.Log
import provider.ContextProvider as AppContextHolder
import app.game.exceptionRetryTask
import app.game.fetchIpCoroutine
import app.game.ioRetryTask
import app.game.ipTimeParser
import app.game.retryOnExceptionCoroutine
import app.game.retryOnIoErrorCoroutine
import com.calbetix.touchgrass.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.time.LocalDateTime

/** Gets (whether the device clock is within 180 s of the time service's, that time). */
typealias CheckTimeCallback = (Boolean, LocalDateTime) -> Any?

/**
 * The time check: the device's public address from the address service, then the current time
 * for that address from the time service, each retried on failure. Both addresses come from the
 * app's settings file.
 */
object NetworkTime {
    private val client = OkHttpClient()

    @JvmStatic
    fun fetchDateTime(attempt: Int, callback: CheckTimeCallback) {
        val url = AppContextHolder.context.getString(R.string.ip_service_url)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                client.newCall(Request.Builder().url(url).build()).execute().use { fetchIpCoroutine(it) { r, d -> callback(r as Boolean, d as LocalDateTime) } }
            } catch (e: IOException) {
                retryOnIoErrorCoroutine(e, attempt) { r, d -> callback(r as Boolean, d as LocalDateTime) }
            } catch (e: Exception) {
                retryOnExceptionCoroutine(e, attempt) { r, d -> callback(r as Boolean, d as LocalDateTime) }
            }
        }
    }

    @JvmStatic
    fun fetchWithIp(attempt: Int, callback: CheckTimeCallback, ip: String) {
        val url = AppContextHolder.context.getString(R.string.time_service_url).replace("{ip}", ip)
        Log.d("", "DBLog: getting time for $ip")
        checkTime(attempt, callback, url)
    }
}

fun checkTime(retryCount: Int, callback: CheckTimeCallback, url: String) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            NetworkTimeClient.client.newCall(Request.Builder().url(url).build()).execute().use { ipTimeParser(it, callback) }
        } catch (e: IOException) {
            ioRetryTask(e, retryCount, url, callback)
        } catch (e: Exception) {
            exceptionRetryTask(e, retryCount, url, callback)
        }
    }
}

private object NetworkTimeClient {
    val client = OkHttpClient()
}
