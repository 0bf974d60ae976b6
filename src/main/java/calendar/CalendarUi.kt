package calendar

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import java.time.LocalDateTime

object CalendarUi {
    @Composable
    fun screenWidthDp(): Int = app.grass.screenWidthDp()

    fun roundedShape(radius: Dp) = app.grass.rememberCorner(radius)

    // The grasstreak map's keys are "dayOfYear|year"; the grid shows the current year.
    fun containsDay(days: Map<*, *>, dayOfYear: Int): Boolean = days.containsKey("$dayOfYear|${LocalDateTime.now().year}")

    fun touchCount(days: Map<*, *>, dayOfYear: Int): Int? = days["$dayOfYear|${LocalDateTime.now().year}"]?.toString()?.toInt()
}
