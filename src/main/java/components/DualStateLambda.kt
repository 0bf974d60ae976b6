package components

import androidx.compose.runtime.MutableState

/** The time picker dialog's overlay tap (22) and Cancel (23): both close the dialog and keep the selection. */
class DualStateLambda(private val dialogVisible: MutableState<Boolean>, private val selection: MutableState<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        dialogVisible.value = false
    }
}
