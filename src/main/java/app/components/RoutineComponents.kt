package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.lock.AppData
import app.lock.Routine
import app.lock.UsageRoutine
import theme.AppColors

/** The switch of the routine details sheets; a click asks the caller to flip the routine. */
@Composable
fun ToggleSwitch(enabled: Boolean, checked: Boolean, clickable: Boolean, onClick: () -> Unit) {
    Switch(checked = checked, onCheckedChange = { if (clickable) onClick() }, enabled = enabled)
}

/** An app drawn as its first letter in a circle (minimalist mode), [size] dp wide. */
@Composable
fun AppInitialIcon(modifier: Modifier, size: Int, fontSize: Int, app: AppData, color: Color) {
    Box(
        modifier.size(size.dp).clip(CircleShape).background(AppColors.foreground),
        contentAlignment = Alignment.Center,
    ) {
        Text(app.name.take(1).uppercase(), color = color, fontSize = fontSize.sp)
    }
}

/** Whether the routine app picker is shown. */
object AppPicker {
    val isOpenState = mutableStateOf(false)
    var isOpen by isOpenState
}

/** Back from the app picker: closes it and leaves the routine's apps as they were. */
fun closeAppSelection(selectedUsageRoutine: MutableState<UsageRoutine?>, selectedRoutine: MutableState<Routine?>) {
    AppPicker.isOpen = false
}
