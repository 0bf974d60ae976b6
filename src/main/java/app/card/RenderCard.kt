package app.card

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.ui.sheet.AppBottomSheet

/** The filter sheets' card: the app's bottom sheet, closed with [onDismiss] once [visible] is set. */
@Composable
fun renderCard(visible: Boolean, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    AppBottomSheet(isLoading = visible, onDismissRequest = onDismiss, content = content)
}
