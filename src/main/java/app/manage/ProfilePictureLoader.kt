/*
 * Coroutine body that decodes a PNG from the widget data directory and stores the resulting bitmap
 * in the given Compose state.
 */
package app.manage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import app.remote.WidgetHelper
import java.io.File
import kotlinx.coroutines.CoroutineScope

class ProfilePictureLoader(
    val context: Context,
    val pictureState: MutableState<Bitmap?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val file = File(WidgetHelper.getDataDirectory(context), "/profilePictureFile.png")
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
        // in that case the state is set to null.
        val bitmap = BitmapFactory.decodeFile(file.toString())
        pictureState.value = bitmap
    }
}
