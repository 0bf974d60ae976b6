package t0

// Compose runtime's State under its shrunk name
typealias O0_2<T> = androidx.compose.runtime.State<T>
