package app.grass

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Shape
import c6.lowered

/** rememberCorner in the compiled form that the widget file's lowered code calls. */
object UiStates {
    @JvmStatic fun rememberState(cornerRadius: Float, composer: Composer, changed: Int): Shape = lowered(composer) { rememberCorner(cornerRadius) }
}
