package requests

import okhttp3.Request

/** OkHttp's request builder; the number is the compiled constructor's unused marker. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun RequestBuilder(marker: Int): Request.Builder = Request.Builder()
