package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** Compose foundation's background and clickable modifiers under their shrunk name. */
object a_2 {
    @JvmStatic fun a(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

    /** clickable; bit 0 of [defaults] keeps it enabled. */
    @JvmStatic fun e(modifier: Modifier, enabled: Boolean, onClickLabel: String?, onClick: () -> Any?, defaults: Int): Modifier =
        modifier.clickable(enabled = enabled || defaults and 1 != 0, onClickLabel = onClickLabel, onClick = { onClick() })

    @JvmStatic fun b(modifier: Modifier, color: Color): Modifier = modifier.background(color)

    /** combinedClickable: a click and, where given, a long click. */
    @OptIn(ExperimentalFoundationApi::class)
    @JvmStatic fun g(modifier: Modifier, enabled: Boolean, onLongClick: (() -> Any?)?, onClick: () -> Unit, defaults: Int): Modifier =
        modifier.combinedClickable(enabled = enabled, onLongClick = onLongClick?.let { { it() } }, onClick = onClick)
}
