package app.sheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.ui.sheet.AppBottomSheet

/** The permission prompt's sheet: the app's bottom sheet, closed and reported once [visible] is set. */
@Composable
fun AppSheet(dismissible: Boolean, visible: Boolean, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    AppBottomSheet(dismissOnClickOutside = dismissible, isLoading = visible, onDismissRequest = onDismiss, content = content)
}
