package app.net

import http.ClientBuilder
import okhttp3.Call
import okhttp3.Request

/** An OkHttp client built from the given timeouts. */
class HttpClient(builder: ClientBuilder) {
    private val client = builder.build()

    fun newCall(request: Request): Call = client.newCall(request)
}
