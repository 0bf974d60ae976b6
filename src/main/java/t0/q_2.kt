package t0

// Compose runtime's Composer under its shrunk name
typealias q_2 = androidx.compose.runtime.Composer
