package http

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** The timeouts (ms) of an OkHttp client, as the request code sets them. */
class ClientBuilder {
    var connectTimeout = 10_000L
    var readTimeout = 10_000L
    var writeTimeout = 10_000L

    fun build(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
        .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
        .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
        .build()
}
