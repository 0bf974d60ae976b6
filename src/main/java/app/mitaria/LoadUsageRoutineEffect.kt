/*
 * Same steps as the schedule loader, but for usage routines: waits one second, takes the
 * RoutineStore.usageRoutines entry for routine.id when present, then may open the popup.
 */
package app.mitaria

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lock.UsageRoutine
import kotlinx.coroutines.delay

suspend fun LoadUsageRoutineEffect(
    routine: UsageRoutine,
    loadAfterDelay: Boolean,
    currentUsageRoutineState: MutableState<UsageRoutine>,
    routineLoadedState: MutableState<Boolean>,
    openPopupState: MutableState<Boolean>,
    playJingleState: MutableIntState
) {
    delay(1000L)
    val refreshedRoutine = RoutineStore.usageRoutines.containsKey(routine.id)
    val resolvedCurrentRoutine = if (refreshedRoutine) {
        RoutineStore.usageRoutines[routine.id]!!
    } else {
        currentUsageRoutineState.value
    }

    currentUsageRoutineState.value = resolvedCurrentRoutine
    // The popup opens at most once while routineLoadedState stays true, because this sets it
    // before opening.
    if (loadAfterDelay && !routineLoadedState.value) {
        routineLoadedState.value = true
        openPopupState.value = true
    }

    // Incremented on every run, so 2 becomes 3 and the value changes even when the routine did
    // not.
    playJingleState.intValue = playJingleState.intValue + 1
}
