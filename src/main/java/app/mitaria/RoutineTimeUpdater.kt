/*
 * Takes the time chosen in the picker and formats it as zero-padded 12-hour text with an AM/PM
 * marker. It stores the text in one of two text and marker pairs, notifies the caller and then
 * ends editing.
 */
package app.mitaria

import androidx.compose.runtime.MutableState
import app.time.TimeValue
import app.time.hour
import app.time.minute

class RoutineTimeUpdater(
    private val onHourChanged: () -> Unit,
    private val onMinuteChanged: () -> Unit,
    private val is24HourState: MutableState<Boolean>,
    private val amPmState: MutableState<String>,
    private val hourTextState: MutableState<String>,
    private val hourTextStateAlt: MutableState<String>,
    private val minuteTextState: MutableState<String>,
    private val isEditingState: MutableState<Boolean>,
) : (TimeValue?) -> Unit {
    override operator fun invoke(timeValue: TimeValue?) {
        // A null time skips the writes and both callbacks, but isEditingState is still cleared
        // below.
        timeValue?.let { time ->
            val minute = time.minute.let {
                // Minutes below 10 get a leading zero, so 5 becomes "05".
                when {
                    it == 0 -> "00"
                    it < 10 -> "0$it"
                    else -> it.toString()
                }
            }

            // 12-hour clock: 0 shows as 12, afternoon hours drop by 12
            val hour = time.hour.let {
                // For example, 15 becomes "03", 22 becomes "10", and 12 stays "12" with a PM
                // marker.
                when {
                    it == 0 -> "12"
                    it < 10 -> "0$it"
                    it > 12 -> {
                        val converted = it - 12
                        if (converted < 10) "0$converted" else converted.toString()
                    }
                    else -> it.toString()
                }
            }

            val amPm = if (time.hour >= 12) "PM" else "AM"

            // When is24HourState is true, amPmState and hourTextState are written. When it is
            // false, hourTextStateAlt gets the marker and minuteTextState gets the "h:mm" text.
            if (is24HourState.value) {
                amPmState.value = amPm
                hourTextState.value = "$hour:$minute"
            } else {
                hourTextStateAlt.value = amPm
                minuteTextState.value = "$hour:$minute"
            }

            // Both callbacks run only after the new values are stored, hour callback first.
            onHourChanged()
            onMinuteChanged()
        }

        isEditingState.value = false
    }
}
