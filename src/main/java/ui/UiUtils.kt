package ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Shapes and numbers of the app picker's rows. */
object UiUtils {
    fun roundedShape(radius: Float, composer: Composer, changed: Int) = utils.AppUtils.roundedShape(radius, composer, changed)
    fun atMost(max: Float, value: Float): Float = minOf(max, value)
    fun percentOf(max: Float, current: Long): Float = app.grass.percentOf(max, current.toFloat())
    /** Minutes of use as the rows show them (1h 5m). */
    fun formatDuration(minutes: Long): String = app.grass.formatMinutes(minutes)
}

/** A Row child's vertical alignment (RowScope.align) as a modifier. */
fun VerticalAlignElement(alignment: Alignment.Vertical): Modifier =
    androidx.compose.foundation.layout.a_2.rowAlign(Modifier, alignment)
