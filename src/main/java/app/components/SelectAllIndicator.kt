package app.components

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The "All" row's dot; [onDraw] draws it. */
@Composable
fun SelectAllIndicator(modifier: Modifier, onDraw: (Any?) -> Unit) {
    Canvas(modifier) { onDraw(this) }
}
