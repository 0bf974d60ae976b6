package L2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.unit.ColorProvider

// Glance units under their shrunk names

fun c_2(value: Float): Dp = value.dp

fun h_2(color: Color): ColorProvider = ColorProvider(color)
