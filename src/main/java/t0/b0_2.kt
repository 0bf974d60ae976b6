package t0

// Compose runtime's MutableIntState under a second shrunk name, and its shrunk value accessors
typealias b0_2 = androidx.compose.runtime.MutableIntState

fun androidx.compose.runtime.MutableIntState.g(): Int = intValue
fun androidx.compose.runtime.MutableFloatState.g(): Float = floatValue
fun androidx.compose.runtime.MutableFloatState.h(value: Float) { floatValue = value }

fun androidx.compose.runtime.MutableIntState.h(value: Int) {
    intValue = value
}
