package app.flow

import androidx.compose.runtime.Composable

@Composable
fun SizedContentComposable(size: Float, content: () -> Unit) {
    FeedbackNavButton(size, content)
}
