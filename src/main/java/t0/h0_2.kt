package t0

// Compose runtime's CompositionLocalMap under its shrunk name
typealias h0_2 = androidx.compose.runtime.CompositionLocalMap
