package app.style

import style.TextAlignment

/** Compose's TextAlign from its stored value. */
object TextAlign {
    fun of(value: Int) = TextAlignment(value)
}

object TextDecorations {
    val underline = androidx.compose.ui.text.style.TextDecoration.Underline
}
