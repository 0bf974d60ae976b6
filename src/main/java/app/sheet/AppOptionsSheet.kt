package app.sheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.grass.SnoozePresets
import app.grass.UiAction
import app.grass.UiActions
import app.lock.AppData
import app.ui.sheet.AppBottomSheet
import theme.AppColors

/**
 * The options of the app tapped in the list: lock or unlock it, its details, or start a multi-select
 * with it. Each choice goes to [onAction]; closing the sheet sends UiActions.Dismiss.
 */
@Composable
fun AppOptionsSheet(app: AppData?, onAction: (UiAction) -> Unit) {
    AppBottomSheet(onDismissRequest = { onAction(UiActions.Dismiss) }) {
        if (app != null) {
            Text(app.name, color = AppColors.Foreground, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(15.dp))
            SheetOption(if (app.isUnlocked) "Lock" else "Unlock") { onAction(SnoozePresets.openLockDialog) }
            SheetOption("App details") { onAction(SnoozePresets.openDetails) }
            SheetOption("Select apps") { onAction(SnoozePresets.startSelection) }
        }
    }
}

/** One tappable line of a sheet. */
@Composable
fun SheetOption(label: String, onClick: () -> Unit) {
    Text(label, color = AppColors.Foreground, fontSize = 16.sp, modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(15.dp))
}
