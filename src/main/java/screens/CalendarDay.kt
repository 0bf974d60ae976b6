package screens

import androidx.compose.ui.graphics.Color
import theme.AppColors

// One cell of the Grasstreak year grid: marked is today; the colour tells days before install,
// days to come and days without a touch apart.
class CalendarDay(val dayOfYear: Int, val marked: Boolean, val beforeInstall: Boolean, val future: Boolean) {
    fun color(): Color = if (beforeInstall) Color(0.1f, 0.1f, 0.1f, 1f) else if (future) AppColors.future() else Color(70, 60, 70)
}
