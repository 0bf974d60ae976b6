package Q3

import androidx.compose.ui.unit.sp

/** Compose's unit helpers under their shrunk name, in the compiled form (a TextUnit is its packed Long). */
object a_2 {
    /** [value].sp, packed */
    @JvmStatic fun I(value: Int): Long = pack(value.sp.value, SP)

    const val SP = 0x1_0000_0000L
    const val EM = 0x2_0000_0000L

    @JvmStatic fun pack(value: Float, type: Long): Long = type or (value.toRawBits().toLong() and 0xFFFF_FFFFL)
}
