package app.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.grass.SnoozePresets
import app.grass.UiAction

/** The page of the sign-in help dialog; what the dialog hands back when it closes. */
object DialogPage {
    val DEFAULT: UiAction = SnoozePresets.Dismiss
}

/** Modifier helpers of the account composables, in the compiled form. */
object ModifierUtils {
    /** A rounded shape of [radius] dp (the callers clip to it). */
    fun roundedShape(radius: Float, composer: Composer, changed: Int) = utils.AppUtils.roundedShape(radius, composer, changed)

    /** [modifier] with [block] applied to it (the window insets of the sign-in screen). */
    fun withBlock(modifier: Modifier, block: (Modifier) -> Modifier): Modifier = block(modifier)
}
