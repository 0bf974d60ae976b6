package app.state

import androidx.compose.runtime.snapshots.SnapshotStateList

/** A list the list screen's slots hold and Compose observes. */
typealias ObservableList = SnapshotStateList<Any?>

/** A point chip's tap, handed on to the sheet's onSelect with the chip's point. */
class ForwardingCallback(private val kind: Int, private val onSelect: Function1<*, *>) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: Any?) {
        (onSelect as (Any?) -> Any?).invoke(item)
    }
}
