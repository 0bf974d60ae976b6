package utils

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.grass.onClickModifier
import app.grass.rememberCorner
import app.grass.screenWidthDp
import c6.lowered

/** The app's modifier, shape and screen helpers (app.grass) in their compiled form. */
object AppUtils {
    val urlCharacters get() = app.grass.AppUtils.allowedChars

    fun noRippleClickable(modifier: Modifier, onClick: () -> Unit): Modifier = modifier.onClickModifier(onClick)

    // Bit 0 of defaults leaves the radius at rememberCorner's default.
    fun roundedShape(radius: Float, composer: Composer, defaults: Int) =
        lowered(composer) { if (defaults and 1 != 0) rememberCorner() else rememberCorner(radius) }

    fun screenWidth(composer: Composer): Int = lowered(composer) { screenWidthDp() }
}
