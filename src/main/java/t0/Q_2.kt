package t0

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.structuralEqualityPolicy

// Compose runtime's snapshot mutation policies under their shrunk name
object Q_2 {
    @JvmField val f: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()
}
