package common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.grass.applyPercentInt
import app.grass.formatMinutes

/** The category panel's helpers in the compiled form (the app's rounded shape, border, widths). */
object Utils {
    /** The rounded shape of [radius] dp; bit 0 of [defaults] takes the app's default radius (15). */
    fun roundedShape(radius: Float, composer: Composer, defaults: Int): Shape = utils.AppUtils.roundedShape(radius, composer, defaults)

    fun withBorder(modifier: Modifier, border: BorderStroke): Modifier = modifier.border(border)

    fun screenWidth(composer: Composer): Int = utils.AppUtils.screenWidth(composer)

    /** [percent] per cent of [width], in whole dp. */
    fun clampWidth(width: Int, percent: Int): Int = applyPercentInt(width, percent)

    /** Today's usage of an app (minutes) as the row's second line. */
    fun formatDuration(flags: Int, minutes: Long, showSeconds: Boolean): String = formatMinutes(minutes)
}
