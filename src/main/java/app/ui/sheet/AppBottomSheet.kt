package app.ui.sheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color

/**
 * The app's bottom sheet. While [isLoading] is set it shows a progress indicator, closes itself and
 * then reports [onDismissRequest], so a form hands in its result by setting isLoading. With
 * [dismissOnClickOutside] false, a tap outside or a swipe down does not close it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBottomSheet(
    dismissOnClickOutside: Boolean = true,
    isLoading: Boolean = false,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { dismissOnClickOutside || isLoading || it != SheetValue.Hidden }
    )
    LaunchedEffect(isLoading) {
        if (isLoading) {
            sheetState.hide()
            onDismissRequest()
        }
    }
    ModalBottomSheet(
        onDismissRequest = { if (dismissOnClickOutside) onDismissRequest() },
        sheetState = sheetState,
        containerColor = Color(0.1f, 0.1f, 0.1f)
    ) {
        if (isLoading) CircularProgressIndicator() else content()
    }
}
