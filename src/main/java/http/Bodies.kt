package http

import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Request bodies; the content type goes in the request's own header. */
object Bodies {
    fun fromString(text: String): RequestBody = text.toRequestBody(null)
}
