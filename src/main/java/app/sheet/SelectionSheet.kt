package app.sheet

import androidx.compose.runtime.Composable
import app.grass.SnoozePresets
import app.grass.UiAction
import app.grass.UiActions
import app.ui.sheet.AppBottomSheet

/** The app details page's sheet: start a multi-select, show the hidden apps, or sort the list. */
@Composable
fun SelectionSheet(onAction: (UiAction) -> Unit) {
    AppBottomSheet(onDismissRequest = { onAction(UiActions.Dismiss) }) {
        SheetOption("Select apps") { onAction(SnoozePresets.startSelection) }
        SheetOption("Hidden apps") { onAction(SnoozePresets.showHiddenApps) }
        SheetOption("Sort") { onAction(SnoozePresets.showSort) }
    }
}
