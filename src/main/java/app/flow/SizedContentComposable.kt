package app.flow

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Converts the float size to dp and passes it with content to FeedbackNavButton.
 */
@Composable
fun SizedContentComposable(size: Float, content: () -> Unit) {
    FeedbackNavButton(size.dp, content)
}
