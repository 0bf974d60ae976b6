package C0

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * An app picker row's click: the package joins the picked apps or leaves them; the counter
 * follows their number and [onSelect] gets the package and whether it is now picked.
 */
class b_2(
    private val selection: Any?,
    private val packageName: String,
    private val onSelect: Function2<*, *, *>,
    private val counter: MutableIntState,
    private val itemState: MutableState<*>,
    private val itemFlag: MutableState<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val picked = selection as SnapshotStateList<Any?>
        val selected = !picked.contains(packageName)
        if (selected) picked.add(packageName) else picked.remove(packageName)
        counter.intValue = picked.size
        (onSelect as (Any?, Any?) -> Any?).invoke(packageName, selected)
    }
}
