package app.mitaria

import androidx.compose.runtime.MutableState
import app.flow.DialogFlags
import app.grass.UiActions
import app.lock.Routine
import app.lock.UsageRoutine

/**
 * A click on a routine card (LazyItemContent): [variant] 0 opens the details of the schedule
 * routine [key], 1 those of the usage routine [key].
 */
class LockConstants(
    private val key: String,
    private val target: MutableState<*>,
    private val shown: MutableState<*>,
    private val variant: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (variant == 0) {
            (target as MutableState<Routine?>).value = RoutineManager.dailyRoutines[key]
        } else {
            (target as MutableState<UsageRoutine?>).value = RoutineManager.usageRoutines[key]
        }
        (shown as MutableState<Boolean>).value = true
        DialogFlags.dialogOpen = true
    }
}

/** The apps box of a details sheet: the sheet's handler opens the app picker on the routine's apps. */
fun openAppPicker(onAction: (Any) -> Unit, selectedUsageRoutine: MutableState<UsageRoutine?>) {
    onAction(UiActions.EditApps)
}

/**
 * The switch of a details sheet. The sheet's handler switches the routine off, or on through
 * RoutineCreateHandler, which holds the activation rules.
 */
fun toggleRoutine(routine: Any, routineManager: RoutineManager, onAction: (Any) -> Unit, selectedUsageRoutine: MutableState<UsageRoutine?>) {
    onAction(UiActions.Toggle)
}
