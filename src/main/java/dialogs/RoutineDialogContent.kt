/*
 * Draws the routine card popup for either a Routine or a UsageRoutine. Both overloads pass only
 * the routine's name and the expanded flag to one private body, and ignore the selection, action
 * callback and manager. The body shows the name and a Close label whose tap sets expanded to
 * false.
 */
package dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.lock.Routine
import app.lock.UsageRoutine
import app.mitaria.RoutineManager
import theme.AppColors
import util.Action

/** The routine card popup: the routine's name and a close button that hides the popup. */
@Composable
fun RoutineDialogContent(selected: MutableState<Action>, expanded: MutableState<Boolean>, routine: Routine, onAction: (Action) -> Unit, routineManager: RoutineManager) {
    RoutineDialogBody(routine.name, expanded)
}

@Composable
fun RoutineDialogContent(selected: MutableState<Action>, expanded: MutableState<Boolean>, routine: UsageRoutine, onAction: (Action) -> Unit, routineManager: RoutineManager) {
    RoutineDialogBody(routine.name, expanded)
}

@Composable
private fun RoutineDialogBody(name: String, expanded: MutableState<Boolean>) {
    Column(Modifier.background(AppColors.surface).padding(15.dp)) {
        Text(name, color = AppColors.foreground)
        // Clickable comes before padding, so the 10dp gap above the label also takes the tap.
        Text("Close", Modifier.clickable { expanded.value = false }.padding(top = 10.dp), color = AppColors.accent)
    }
}
