package t0

// Compose runtime's MutableFloatState under its shrunk name
typealias a0_2 = androidx.compose.runtime.MutableFloatState
