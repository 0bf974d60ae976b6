/*
 * After a one-second wait, refreshes the current schedule routine from RoutineStore by id, opens
 * the popup once if asked to, and bumps the jingle counter. The state is updated before the popup
 * opens.
 */
package app.mitaria

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lock.Routine
import kotlinx.coroutines.delay

suspend fun LoadScheduledRoutineEffect(
    routine: Routine,
    loadAfterDelay: Boolean,
    currentRoutineState: MutableState<Routine>,
    routineLoadedState: MutableState<Boolean>,
    openPopupState: MutableState<Boolean>,
    playJingleState: MutableIntState
) {
    delay(1000L)
    val refreshedRoutine = RoutineStore.scheduleRoutines.containsKey(routine.id)
    // When the id is absent, the existing state value is kept, not the routine argument.
    val resolvedCurrentRoutine = if (refreshedRoutine) {
        RoutineStore.scheduleRoutines[routine.id]!!
    } else {
        currentRoutineState.value
    }

    currentRoutineState.value = resolvedCurrentRoutine
    // Setting routineLoadedState before opening means the popup opens only on the first qualifying
    // run.
    if (loadAfterDelay && !routineLoadedState.value) {
        routineLoadedState.value = true
        openPopupState.value = true
    }

    playJingleState.intValue = playJingleState.intValue + 1
}
