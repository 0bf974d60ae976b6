package actions

import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableState

/** The time picker dialog's Confirm (22): the picked hour and minute become the selection and the dialog closes. */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
class TripleStateLambda(
    private val picker: TimePickerState,
    private val dialogVisible: MutableState<Boolean>,
    private val selection: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        (selection as MutableState<Any?>).value = Pair(picker.hour, picker.minute)
        dialogVisible.value = false
    }
}
