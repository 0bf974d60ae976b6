package app.util

import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * The image host's answer to an upload: its body is the stored photo's address, which goes to
 * [onUploaded]. The local copy made for the upload is deleted either way. The number is the
 * compiled class's kind.
 */
class UploadResponseListener(
    private val kind: Int,
    private val onUploaded: (String) -> Unit,
    private val upload: File,
) : Callback {
    override fun onResponse(call: Call, response: Response) {
        val address = response.use { if (it.isSuccessful) it.body?.string()?.trim() else null }
        upload.delete()
        if (address.isNullOrEmpty()) {
            Log.d("", "uploadImage: refused, HTTP " + response.code)
        } else {
            Log.d("", "uploadImage: stored at $address")
            onUploaded(address)
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        upload.delete()
        Log.d("", "uploadImage: " + e.message)
    }
}
