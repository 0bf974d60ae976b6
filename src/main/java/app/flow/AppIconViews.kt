package app.flow

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.components.AppInitialIcon
import app.lock.AppData
import c6.lowered

/** An app drawn as its first letter (minimalist mode), in the compiled form. */
object AppIconViews {
    fun placeholderIcon(
        modifier: Modifier?, size: Float, fontSize: Int, app: AppData, color: Color, b: Boolean, l: Long, composer: Composer,
        changed: Int, defaults: Int
    ) = lowered(composer) { AppInitialIcon(modifier ?: Modifier, size.toInt(), if (defaults and 4 != 0) 20 else fontSize, app, color) }
}
