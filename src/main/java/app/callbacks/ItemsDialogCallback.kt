package app.callbacks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.grass.UiAction
import app.grass.UiActions

/**
 * The routine editor's app list actions (kind 3): a picked app joins [items], a cleared one leaves,
 * and the save closes the list ([shown]). [onResult] is the editor's own result handler, which the
 * editor runs on its save.
 */
class ItemsDialogCallback(
    private val items: SnapshotStateList<Any?>,
    private val onResult: Function3<*, *, *, *>,
    private val shown: MutableState<Boolean>,
    private val kind: Int,
) : (UiAction, Any?, Any?) -> Unit {
    override fun invoke(action: UiAction, app: Any?, extra: Any?) {
        when (action) {
            UiActions.Select -> if (!items.contains(app)) items.add(app)
            UiActions.Clear -> items.remove(app)
            else -> shown.value = false
        }
    }
}
