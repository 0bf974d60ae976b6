package y1

import androidx.compose.ui.text.style.TextAlign

/** TextAlign's constructor under its shrunk name: 1 Left, 2 Right, 3 Center, 4 Justify, 5 Start, 6 End. */
fun i_2(value: Int): TextAlign = TextAlign.values()[value - 1]
