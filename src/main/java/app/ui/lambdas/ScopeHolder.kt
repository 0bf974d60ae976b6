package app.ui.lambdas

/** The app list's multi-select: the packages picked, as a snapshot list the screen observes. */
typealias ScopeHolder = androidx.compose.runtime.snapshots.SnapshotStateList<String>
