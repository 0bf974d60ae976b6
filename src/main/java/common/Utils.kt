package common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.grass.applyPercentInt
import app.grass.formatMinutes
import app.grass.screenWidthDp
import c6.lowered

/** The category panel's helpers in the compiled form (the app's rounded shape, border, widths). */
object Utils {
    /** The rounded shape of [radius] dp; bit 0 of [defaults] takes the app's default radius (15). */
    fun roundedShape(radius: Float, composer: Composer, defaults: Int): Shape =
        RoundedCornerShape((if (defaults and 1 != 0) 15f else radius).dp)

    fun withBorder(modifier: Modifier, border: BorderStroke): Modifier = modifier.border(border)

    fun screenWidth(composer: Composer): Int = lowered(composer) { screenWidthDp() }

    /** [percent] per cent of [width], in whole dp. */
    fun clampWidth(width: Int, percent: Int): Int = applyPercentInt(width, percent)

    /** Today's usage of an app (minutes) as the row's second line. */
    fun formatDuration(flags: Int, minutes: Long, showSeconds: Boolean): String = formatMinutes(minutes)
}
