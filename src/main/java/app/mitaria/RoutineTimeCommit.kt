/*
 * Converts the entered start and end times into minutes counted from midnight of the start day.
 * The results go into durationState and endDurationState, and wrapState records whether the end
 * falls on the next day.
 */
package app.mitaria

import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lockstate.LockState

class RoutineTimeCommit(
    private val onDone: () -> Unit,
    private val isEnabledState: MutableState<Boolean>,
    private val endTimeState: MutableState<String>,
    private val startAmPmState: MutableState<String>,
    private val durationState: MutableIntState,
    private val timeSetState: MutableState<Boolean>,
    private val startTextState: MutableState<String>,
    private val endAmPmState: MutableState<String>,
    private val wrapState: MutableState<Boolean>,
    private val endDurationState: MutableIntState,
) : () -> Unit {
    override operator fun invoke() {
        // onDone runs twice: once before any state is read, and once after both results and
        // wrapState are stored.
        onDone()

        // The start is 0 unless LockState.isEnabled says otherwise. When enabled, the text comes
        // from endTimeState and the marker from startAmPmState, with hour 12 mapped to 0. So
        // "12:15" with "PM" gives (0 + 12) * 60 + 15 = 735, and with "AM" gives 15.
        val disabled = if (!LockState.isEnabled(isEnabledState)) {
            0
        } else {
            val split = endTimeState.value.split(":")
            val minute = split[1].toInt()
            val hour = split[0].toInt().let { if (it == 12) 0 else it }
            val isPm = startAmPmState.value == "PM"
            (if (isPm) hour + 12 else hour) * 60 + minute
        }
        durationState.intValue = disabled
        Log.d("", "CreateNewMitaRiaView: start ${durationState.intValue / 60}")

        // Without a set time the end is 0. Otherwise startTextState is parsed the same way, using
        // endAmPmState as its marker, and malformed text throws.
        val endDurationValue = if (timeSetState.value) {
            val split = startTextState.value.split(":")
            val minute = split[1].toInt()
            val hour = split[0].toInt().let { if (it == 12) 0 else it }
            val isPm = endAmPmState.value == "PM"
            val hoursIn24 = if (isPm) hour + 12 else hour

            // An end time before the start time rolls over into the next day
            if (isEnabledState.value) {
                // wrapState is rewritten only while isEnabledState is true. Otherwise it keeps its
                // earlier value and the end gets no 24-hour shift.
                wrapState.value = durationState.intValue > hoursIn24 * 60 + minute
            }

            // Start 22:00 (1320) and end "06:00" AM: 1320 > 360 sets wrap, so the end is (6 + 24) * 60
            // = 1800.
            val totalHours = if (isEnabledState.value && wrapState.value) {
                hoursIn24 + 24
            } else {
                hoursIn24
            }

            // Equal times, such as 9:00 AM (540) for both start and end, leave wrap false because
            // 540 > 540 fails. This branch then forces wrap and stores (9 + 24) * 60 = 1980, one
            // full day after the start.
            val isSameTime = isEnabledState.value &&
                    totalHours == durationState.intValue / 60 &&
                    durationState.intValue % 60 == minute &&
                    endAmPmState.value == startAmPmState.value

            if (isSameTime) {
                wrapState.value = true
                (durationState.intValue / 60 + 24) * 60 + minute
            } else {
                totalHours * 60 + minute
            }
        } else {
            0
        }

        endDurationState.intValue = endDurationValue
        Log.d("", "CreateNewMitaRiaView: end ${endDurationState.intValue / 60} --- ${wrapState.value}")
        onDone()
    }
}
