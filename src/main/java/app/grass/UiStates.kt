package app.grass

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** rememberCorner in the compiled form that the widget file's lowered code calls. */
object UiStates {
    @JvmStatic fun rememberState(cornerRadius: Float, composer: Composer, changed: Int): Shape = RoundedCornerShape(cornerRadius.dp)
}
