/*
 * Shows a centred popup over a full-screen scrim, fading in and out over durationMillis (150 by
 * default). onDismiss runs from two paths: the back key, while visible and dismissOnBack hold, and
 * a tap on the scrim, when dismissOnOutside is true.
 */
package popup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.activity.compose.BackHandler
import theme.AppColors

/** A full-screen popup over a scrim that fades in and out; [onDismiss] runs on an outside tap or back. */
@Composable
fun AnimatedPopup(
    visible: Boolean,
    onDismiss: () -> Unit,
    dismissOnOutside: Boolean = true,
    dismissOnBack: Boolean = true,
    durationMillis: Int = 150,
    content: @Composable () -> Unit,
) {
    // The back handler is registered only while the popup is visible, so back presses go to other
    // handlers once it is hidden.
    if (visible && dismissOnBack) BackHandler { onDismiss() }
    AnimatedVisibility(visible, enter = fadeIn(tween(durationMillis)), exit = fadeOut(tween(durationMillis))) {
        // The inner box's empty tap detector consumes taps on the content, so they never reach the
        // scrim's clickable and close the popup.
        Box(
            Modifier.fillMaxSize().background(AppColors.scrim).clickable { if (dismissOnOutside) onDismiss() },
            contentAlignment = Alignment.Center,
        ) { Box(Modifier.pointerInput(Unit) { detectTapGestures {} }) { content() } }
    }
}
