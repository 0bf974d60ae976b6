/*
 * Builds the day-and-time summary for a schedule routine and stores it in dayTimeSummaryState. It
 * first passes SnoozePresets.summaryRule to rulesAction and waits half a second only on the first
 * run. It then formats the routine's time range either as a weekly range followed by day names or
 * as a daily range. hasRunState is set last, so later runs skip the delay.
 */
package app.mitaria

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import app.grass.SnoozePresets
import app.lock.LockManager
import app.lock.Routine
import kotlinx.coroutines.delay

suspend fun ScheduleSummaryEffect(
    rulesAction: (Any?) -> Unit,
    hasRunState: MutableState<Boolean>,
    currentRoutineState: MutableState<Routine>,
    dayTimeSummaryState: MutableState<AnnotatedString?>
) {
    rulesAction(SnoozePresets.summaryRule)

    if (!hasRunState.value) {
        delay(500L)
    }

    var summaryText = AnnotatedString.Builder()
    val routine = currentRoutineState.value
    // Each time entry has the form "time|suffix"; quotes are stripped
    val startHour = routine.timeRangeString[0]
        .split("|")[0]
        .replace("\"", "")
    val endHour = routine.timeRangeString[1]
        .split("|")[0]
        .replace("\"", "")
    val startAmPm = routine.timeRangeString[0]
        .split("|")[1]
        .replace("\"", "")
    val endAmPm = routine.timeRangeString[1]
        .split("|")[1]
        .replace("\"", "")
    // Any routine type other than LockManager.weeklyRoutineKey is treated as daily.
    val weeklySchedule =
        routine.routineDuration.routineType == LockManager.weeklyRoutineKey

    if (weeklySchedule) {
        val timeRange = "$startHour$startAmPm - $endHour$endAmPm"
        var days = ""
        var dayIndex = 0
        // Each day name is cut to its first three characters and joined with ", " except after the
        // last, so names Monday and Wednesday give "Mon, Wed"; no days leaves " on " with nothing
        // after it.
        for (day in routine.daysToLock) {
            days += LockManager.getDayName(day).substring(0, 3)
            if (dayIndex < routine.daysToLock.size - 1) {
                days = "$days, "
            }
            dayIndex++
        }
        summaryText.withStyle(SpanStyle(fontWeight = s1.y_2.Z)) {
            append(timeRange)
        }
        summaryText.append(" on $days")
    } else {
        summaryText.append("Daily at ")
        summaryText.withStyle(SpanStyle(fontWeight = s1.y_2.Z)) {
            append("$startHour$startAmPm - $endHour$endAmPm")
        }
    }

    dayTimeSummaryState.value = summaryText.toAnnotatedString()
    hasRunState.value = true
}
