package z1

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/** A TextUnit from its packed form (what the compiled code passes). */
fun m_2(packed: Long): TextUnit {
    val value = Float.fromBits(packed.toInt())
    return when (packed and 0xFF_0000_0000L) {
        Q3.a_2.SP -> value.sp
        Q3.a_2.EM -> value.em
        else -> TextUnit.Unspecified
    }
}
