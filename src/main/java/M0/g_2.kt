package M0

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

/** Compose's ImageBitmap of an Android bitmap, under its shrunk name. */
fun g_2(bitmap: Bitmap): ImageBitmap = bitmap.asImageBitmap()
