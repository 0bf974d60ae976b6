package t0

// Compose runtime's Applier under its shrunk name
typealias f_2<N> = androidx.compose.runtime.Applier<N>
