/*
 * Handles routine screen actions. Creating a daily or usage routine registers it in
 * RoutineManager, indexes it under each of its apps and persists it. The routine's id is then
 * recorded in appDataStore, and the save is either reported through onRoutineSaved or shown as a
 * toast. The other actions only update hoisted Compose states.
 */
package app.flow

import android.app.Activity
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import provider.ContextProvider as AppContextHolder
import app.grass.UiAction
import app.grass.SnoozePresets
import app.lock.Routine
import app.lock.UsageRoutine
import app.mitaria.RoutineManager
import com.calbetix.touchgrass.R

class RoutineActionHandler(
    private val routineRepository: RoutineManager,
    private val appDataStore: SnapshotStateList<String>,
    private val onRoutineSaved: (Routine?, UsageRoutine?, NoopLambda?) -> Unit,
    private val activity: Activity,
    private val routineSaved: MutableState<Boolean>,
    private val isSaving: MutableState<Boolean>,
    private val counterState: MutableIntState,
    private val toggleState: MutableState<Boolean>,
    private val selectedState: MutableState<Any?>,
    private val resetState: MutableState<Any?>,
    private val navigateState: MutableState<Boolean>
) : (UiAction, Routine?, UsageRoutine?, Boolean?) -> Unit {
    override fun invoke(
        action: UiAction,
        routine: Routine?,
        usageRoutine: UsageRoutine?,
        flag: Boolean?
    ) {
        when {
            action == SnoozePresets.createRoutineAction -> {
                routineRepository.apply {
                    // Maps package name to routine keys. Daily and usage routines add their id to
                    // the same per-package set.
                    val routinesByApp = RoutineManager.routinesByApp
                    // When both routine and usageRoutine are given, only the daily routine is
                    // stored; when both are null, nothing is stored but active states are still
                    // recomputed and saved.
                    if (routine != null) {
                        val id = routine.id
                        RoutineManager.dailyRoutines[id] = routine
                        routine.apps.forEach { packageName ->
                            if (routinesByApp.containsKey(packageName)) {
                                // The per-package value is a set, so adding an id already present
                                // for that package changes nothing; saving routine r1 for packages
                                // a and b twice leaves {r1} under each.
                                routinesByApp[packageName]!!.add(id)
                            } else {
                                routinesByApp[packageName] = mutableSetOf(id)
                            }
                        }
                    } else if (usageRoutine != null) {
                        val name = usageRoutine.id
                        usageRoutine.apps.forEach { packageName ->
                            if (routinesByApp.containsKey(packageName)) {
                                routinesByApp[packageName]!!.add(name)
                            } else {
                                routinesByApp[packageName] = mutableSetOf(name)
                            }
                        }
                        RoutineManager.usageRoutines[name] = usageRoutine
                    }
                    // Active states are recomputed only after the maps hold the new routine, and
                    // saving follows so the persisted data includes both.
                    updateActiveStates()
                    saveRoutines("createRoutine")
                }
                if (routine != null) {
                    appDataStore.add(routine.id)
                } else if (usageRoutine != null) {
                    appDataStore.add(usageRoutine.id)
                }
                activity.apply {
                    // flag!! throws if flag is null; the callback fires only when flag is true and
                    // routineSaved is still false, and every other combination shows the toast.
                    if (flag!! && !routineSaved.value) {
                        onRoutineSaved(routine, usageRoutine, NoopLambda.instance)
                    } else {
                        Toast.makeText(activity, AppContextHolder.context.getString(R.string.unlocked), Toast.LENGTH_LONG).show()
                    }
                }
                // isSaving is cleared only at the end, so an exception in any step above leaves it
                // true.
                isSaving.value = false
            }
            // Sets the counter to 2 directly instead of adding to it.
            action == SnoozePresets.advanceStepAction -> {
                counterState.intValue = 2
                toggleState.value = true
            }
            // Both selections are reset to empty lists rather than null.
            action == SnoozePresets.dismissAction -> {
                selectedState.value = emptyList<Any>()
                resetState.value = emptyList<Any>()
                isSaving.value = false
            }
            action == SnoozePresets.navigateAction -> {
                navigateState.value = true
            }
        }
    }

}
