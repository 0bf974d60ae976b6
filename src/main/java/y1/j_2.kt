package y1

import androidx.compose.ui.text.style.TextDecoration

/** Compose's TextDecoration constants under their shrunk name. */
object j_2 {
    @JvmField val c: TextDecoration = TextDecoration.Underline
}
