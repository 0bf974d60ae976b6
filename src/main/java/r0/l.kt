package r0

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.graphics.Color

/** The colour the block screen's texts take from their surroundings (Material 3's content colour). */
object l {
    @JvmField val a: ProvidableCompositionLocal<Color> = LocalContentColor
}

/** That colour under its shrunk type name; b() reads it. */
typealias j_2 = Color

fun j_2.b(): Color = this
