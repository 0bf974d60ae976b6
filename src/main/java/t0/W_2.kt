package t0

// Compose runtime's MutableState under its shrunk name
typealias W_2<T> = androidx.compose.runtime.MutableState<T>
