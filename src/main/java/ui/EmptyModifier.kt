package ui

import androidx.compose.ui.Modifier

/** The empty Modifier as the compiled bodies reach it. */
object EmptyModifier {
    @JvmField val INSTANCE: Modifier = Modifier
}
