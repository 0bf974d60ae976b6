package androidx.compose.animation

import androidx.compose.ui.Modifier

/** Compose animation's animateContentSize under its shrunk name (default spring). */
object a_2 {
    @JvmStatic fun a(modifier: Modifier, animationSpec: Any?, defaults: Int): Modifier = modifier.animateContentSize()
}
