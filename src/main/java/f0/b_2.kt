package f0

// Compose foundation's LazyItemScope under its shrunk name
typealias b_2 = androidx.compose.foundation.lazy.LazyItemScope
