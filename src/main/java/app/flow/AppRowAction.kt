package app.flow

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import app.lock.AppData
import app.lock.LockManager
import theme.AppColors

/** What a tap on an app list row asks for: open it, long press (select), or its lock status. */
enum class AppRowAction { Open, LongPress, ShowStatus }

/** The row's action as the app list's reducer takes it (appClick, appLongClick, openLockDialog). */
fun AppRowAction.listAction(): Any = when (this) {
    AppRowAction.LongPress -> app.grass.SnoozePresets.appLongClick
    AppRowAction.ShowStatus -> app.grass.SnoozePresets.openLockDialog
    else -> app.grass.SnoozePresets.appClick
}

/** The row's dot in the app's category colour, grey while the app is dimmed. */
fun DrawScope.drawStatusDot(dimmed: Boolean, app: AppData) {
    drawCircle(if (dimmed) Color.Gray else LockManager.getCategoryColor(app.appCategory))
}

/** The row's countdown arc: [sweepAngle] degrees from the top, clockwise. */
fun DrawScope.drawProgressArc(sweepAngle: Float, app: AppData) {
    drawArc(AppColors.Accent, -90f, sweepAngle, false, Offset.Zero, size, style = Stroke(width = size.minDimension / 6))
}
