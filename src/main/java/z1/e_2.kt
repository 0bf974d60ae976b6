package z1

import androidx.compose.ui.unit.Dp

/** Compose's Dp under its shrunk name; a is its value. */
typealias e_2 = Dp

val e_2.a: Float get() = value
