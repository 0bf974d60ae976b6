package notification

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.grass.onClickModifier

/** The compiled-form names under which D0.D_2 reaches the click-without-ripple and corner helpers. */
object ModifierUtils {
    @JvmStatic fun noRippleClickable(modifier: Modifier, onClick: () -> Any?): Modifier = modifier.onClickModifier { onClick() }

    @JvmStatic fun cornerShape(radius: Float, composer: Composer, changed: Int): Shape = utils.AppUtils.roundedShape(radius, composer, changed)
}
