/*
 * Captures seven values at construction and, when invoked inside a composition, passes them
 * unchanged and in the same order to AppUsageRow.
 */
package app.flow

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.lock.AppData

/** Re-runs [AppUsageRow] with the captured arguments. */
class RoutineContent(
    private val modifier: Modifier,
    private val strokeWidth: Dp,
    private val flags: Int,
    private val color: AppData,
    private val usageTime: Color,
    private val enabled: Boolean,
    private val limitTime: Color,
) {
    @Composable
    operator fun invoke() {
        AppUsageRow(modifier, strokeWidth, flags, color, usageTime, enabled, limitTime)
    }
}
