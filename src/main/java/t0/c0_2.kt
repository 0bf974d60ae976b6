package t0

// Compose runtime's MutableIntState under its shrunk name
typealias c0_2 = androidx.compose.runtime.MutableIntState
