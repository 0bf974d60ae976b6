package app.grass

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.ui.Modifier
import provider.ContextProvider

/** Pads the content by the given window insets. */
fun Modifier.withInsets(insets: WindowInsets): Modifier = windowInsetsPadding(insets)

/** The lock screen badge's text: the string resource of the check's current stage. */
fun formatRemainingTime(messageResId: Int): String = ContextProvider.context().getString(messageResId)
