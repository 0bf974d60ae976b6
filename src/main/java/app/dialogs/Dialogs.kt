package app.dialogs

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import c6.lowered
import theme.AppColors

/** The panels and dialogs of the account composables (app.util.AppUtils), in the compiled form. */
object Dialogs {
    /** A panel sliding in from [side] over a scrim while [visible]; a tap on the scrim dismisses it. */
    fun sidePanel(
        side: String, modifier: Any?, dismissOnBack: Boolean, dismissOnOutside: Boolean, visible: Boolean, onDismiss: () -> Unit,
        content: Any, composer: Composer, changed: Int, defaults: Int
    ) = lowered(composer) {
        val fromRight = side == "right"
        AnimatedVisibility(
            visible, enter = slideInHorizontally { if (fromRight) it else -it }, exit = slideOutHorizontally { if (fromRight) it else -it }
        ) {
            Box(
                Modifier.fillMaxSize().background(AppColors.scrim).clickable { onDismiss() },
                contentAlignment = if (fromRight) Alignment.CenterEnd else Alignment.CenterStart
            ) {
                Box(Modifier.fillMaxHeight().fillMaxWidth(0.85f).background(AppColors.panel).clickable {}) { show(content) }
            }
        }
    }

    /**
     * A dialog window over the screen with its content. The content shows itself ([visible] turns
     * true when it enters) and hides itself; once hidden again, or on back, [onDismiss] runs.
     */
    fun dialog(
        color: Long, b1: Boolean, visible: Boolean, b2: Boolean, b3: Boolean, b4: Boolean, i1: Int, i2: Int, onDismiss: () -> Unit,
        content: Any, composer: Composer, changed: Int, defaults: Int
    ) = lowered(composer) {
        val wasVisible = remember { mutableStateOf(false) }
        LaunchedEffect(visible) {
            if (visible) wasVisible.value = true else if (wasVisible.value) onDismiss()
        }
        Dialog(onDismissRequest = onDismiss) { show(content) }
    }

    /** A close button: it goes back, as the back key does. */
    fun closeButton(modifier: androidx.compose.ui.Modifier, composer: Composer, changed: Int) = lowered(composer) {
        val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        IconButton(onClick = { dispatcher?.onBackPressed() }, modifier = modifier) {
            Icon(Icons.Filled.Close, contentDescription = "Close", tint = AppColors.background)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun show(content: Any) = (content as @Composable () -> Unit)()
}
