package D0

// Compose runtime's SnapshotStateList under its shrunk name
typealias x_2<T> = androidx.compose.runtime.snapshots.SnapshotStateList<T>
