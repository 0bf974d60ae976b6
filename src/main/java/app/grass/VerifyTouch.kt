package app.grass

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Encodes the photo as a data URL off the main thread and hands it to [onResult]. */
fun verifyTouch(bitmap: Bitmap, onResult: (Any?) -> Any?) {
    @Suppress("UNCHECKED_CAST")
    val encode = BitmapDataUrlEncoder(bitmap, onResult, null) as suspend CoroutineScope.() -> Unit
    CoroutineScope(Dispatchers.IO).launch(block = encode)
}
