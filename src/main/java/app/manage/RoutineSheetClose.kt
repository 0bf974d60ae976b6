package app.manage

import androidx.compose.runtime.MutableState
import app.flow.DialogFlags
import app.lock.Routine
import app.lock.UsageRoutine

/** A tap beside a details sheet: clears both selections, which closes it. */
fun closeRoutineDetails(selectedUsageRoutine: MutableState<UsageRoutine?>, selectedRoutine: MutableState<Routine?>) {
    selectedUsageRoutine.value = null
    selectedRoutine.value = null
    DialogFlags.dialogOpen = false
}
