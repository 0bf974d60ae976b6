package f0

// Compose foundation's LazyListState under its shrunk name
typealias y_2 = androidx.compose.foundation.lazy.LazyListState
