/*
 * Builds the usage-limit summary for a usage routine: a resource-backed prefix, the formatted
 * threshold and the abbreviated day list, each styled span using the shared font weight. It uses
 * the same rule call, first-run delay and final hasRunState update as the schedule summary.
 */
package app.mitaria

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import app.grass.AppUtils
import app.grass.SnoozePresets
import app.lock.LockManager
import app.lock.UsageRoutine
import kotlinx.coroutines.delay

suspend fun UsageSummaryEffect(
    rulesAction: (Any?) -> Unit,
    hasRunState: MutableState<Boolean>,
    currentUsageRoutineState: MutableState<UsageRoutine>,
    usageSummaryState: MutableState<AnnotatedString?>
) {
    rulesAction(SnoozePresets.summaryRule)

    if (!hasRunState.value) {
        delay(500L)
    }

    var summaryText = AnnotatedString.Builder()
    val routine = currentUsageRoutineState.value
    var days = ""
    var dayIndex = 0
    // Days are shortened to three characters and comma-separated as in the schedule summary; an
    // empty list leaves the styled day span empty.
    for (day in routine.daysToLock) {
        days += LockManager.getDayName(day).substring(0, 3)
        if (dayIndex < routine.daysToLock.size - 1) {
            days = "$days, "
        }
        dayIndex++
    }

    summaryText.append(s7.D_2.D().getString(2131952165) + " ")
    summaryText.withStyle(SpanStyle(fontWeight = s1.y_2.Z)) {
        // The threshold goes through AppUtils.formatMinutes and is trimmed before being appended.
        append(AppUtils.formatMinutes(routine.threshold).trim().toString())
    }
    summaryText.append(" on ")
    summaryText.withStyle(SpanStyle(fontWeight = s1.y_2.Z)) {
        append(days)
    }

    usageSummaryState.value = summaryText.toAnnotatedString()
    hasRunState.value = true
}
