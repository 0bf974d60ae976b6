/*
 * Fills the four start and end fields with one of two fixed time ranges, enables the range and
 * calls next. Kind 0 sets 09:00 PM to 06:00 AM, which crosses midnight, and any other kind sets
 * 09:00 AM to 05:00 PM.
 */
package app.mitaria

import androidx.compose.runtime.MutableState

class SetTimeRangeLambda(
    private val next: () -> Any?,
    private val startHour: MutableState<String>,
    private val startPeriod: MutableState<String>,
    private val endHour: MutableState<String>,
    private val endPeriod: MutableState<String>,
    private val enabled: MutableState<Boolean>,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                startHour.value = "09:00"; startPeriod.value = "PM"
                endHour.value = "06:00"; endPeriod.value = "AM"
                // next runs last, so it sees all five states already set.
                enabled.value = true; next.invoke()
            }
            else -> {
                startHour.value = "09:00"; startPeriod.value = "AM"
                endHour.value = "05:00"; endPeriod.value = "PM"
                enabled.value = true; next.invoke()
            }
        }
        return Unit
    }
}
