/*
 * Picks one routine at random from the first non-empty list, in priority order from first to
 * fifth, then runs a fixed 6-second cycle and increments cycleCounter. isLoading serves as the
 * "nothing found" marker.
 */
package app.flow

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.callbacks.Callbacks.OneArgAction
import app.collections.CollectionUtils
import app.lock.Routine
import kotlinx.coroutines.delay

suspend fun routineCycleJob(
    firstChoices: List<Routine>, onRoutineSelected: OneArgAction<Any?>, secondChoices: List<Routine>, thirdChoices: List<Routine>, fourthChoices: List<Routine>,
    fifthChoices: List<Routine>, isLoading: MutableState<Boolean>, selectedRoutine: MutableState<Routine?>, cycleDone: MutableState<Boolean>, cycleCounter: MutableIntState
) {
    isLoading.value = true
    // Only the first non-empty list is used. For example, if the first list is empty and the
    // second holds three routines, one of those three is picked.
    if (firstChoices.isNotEmpty()) {
        selectedRoutine.value = CollectionUtils.pickOne(firstChoices)
        isLoading.value = false
        onRoutineSelected.invoke(selectedRoutine.value!!)
    } else if (secondChoices.isNotEmpty()) {
        selectedRoutine.value = CollectionUtils.pickOne(secondChoices)
        isLoading.value = false
        onRoutineSelected.invoke(selectedRoutine.value!!)
    } else if (thirdChoices.isNotEmpty()) {
        selectedRoutine.value = CollectionUtils.pickOne(thirdChoices)
        isLoading.value = false
        onRoutineSelected.invoke(selectedRoutine.value!!)
    } else if (fourthChoices.isNotEmpty()) {
        selectedRoutine.value = CollectionUtils.pickOne(fourthChoices)
        isLoading.value = false
        onRoutineSelected.invoke(selectedRoutine.value!!)
    } else if (fifthChoices.isNotEmpty()) {
        selectedRoutine.value = CollectionUtils.pickOne(fifthChoices)
        isLoading.value = false
        onRoutineSelected.invoke(selectedRoutine.value!!)
    }

    // nothing was selected from any list
    if (isLoading.value)
        onRoutineSelected.invoke(-1)
    // cycleDone stays true for 5 seconds, then false for 1 second before the counter moves.
    cycleDone.value = true
    delay(5000L)
    cycleDone.value = false
    delay(1000L)
    cycleCounter.intValue = cycleCounter.intValue + 1
}
