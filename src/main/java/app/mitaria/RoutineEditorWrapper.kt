/*
 * Passes all its arguments unchanged, in the same order, to LockState.RoutineEditor.
 */
package app.mitaria

import androidx.compose.runtime.Composable
import app.lock.Routine
import app.lock.UsageRoutine
import app.lockstate.LockState

@Composable
fun RoutineEditorWrapper(
    is24Hour: Boolean,
    startTime: Routine?,
    endTime: UsageRoutine?,
    dayList: List<Boolean>,
    onConfirm: Function3<*, *, *, *>,
    onDismiss: () -> Unit
) {
    LockState.RoutineEditor(is24Hour, startTime, endTime, dayList, onConfirm, onDismiss)
}
