package input

import androidx.compose.runtime.MutableIntState
import screens.CalendarDay

/**
 * The taps on a cell of the streak calendar (WidgetHelper's calendar, kind 19): a tap selects
 * [day] in [selectedDay], a long press runs [onLongPress].
 */
class PointerCallbacks(
    private val day: CalendarDay,
    val onLongPress: () -> Unit,
    private val selectedDay: MutableIntState,
    private val kind: Int,
) {
    fun onTap() {
        selectedDay.intValue = day.dayOfYear
    }
}
