package widgets

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import c6.lowered

/** Compose's Image in the compiled form, and the flag setter of the compiled state lambdas. */
object Helpers {
    fun image(bitmap: ImageBitmap, contentDescription: String, modifier: Modifier?, alignment: Alignment?, composer: Composer, changed: Int, defaults: Int) =
        lowered(composer) { Image(bitmap, contentDescription, modifier ?: Modifier, alignment ?: Alignment.Center) }

    @Suppress("UNCHECKED_CAST")
    fun setFlag(state: MutableState<*>, value: Boolean) {
        (state as MutableState<Any?>).value = value
    }
}
