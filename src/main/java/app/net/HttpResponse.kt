package app.net

/** OkHttp's response as the response handlers name it. */
typealias HttpResponse = okhttp3.Response
