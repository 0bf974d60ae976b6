package app.flow

import android.app.Activity
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.lock.AppLockStore
import app.screen.setDialogVisible as setFlag

/**
 * Handles a boolean outcome. True sets increasedLockLimit and a lock limit of 10, then saves the
 * store, while false shows a "Not enough" toast. Both kind branches run the same steps.
 */
class SaveSlotsClickHandler(
    private val slotsStore: AppLockStore,
    private val activity: Activity,
    private val onDone: () -> Unit,
    private val flagState: MutableState<Boolean>,
    private val kind: Int
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        when (kind) {
            0 -> {
                if (value) {
                    // These static fields are assigned before saveState is called on this store
                    // instance.
                    AppLockStore.increasedLockLimit = true
                    AppLockStore.lockLimit = 10L
                    slotsStore.saveState("saving for slots increased with grash")
                } else {
                    Toast.makeText(activity, "Not enough Gra\$h", Toast.LENGTH_LONG).show()
                }
                // Runs after either outcome, followed by setting the flag state to false.
                onDone.invoke()
                setFlag(flagState, false)
            }
            else -> {
                // Identical to the kind 0 branch, so kind does not change the result.
                if (value) {
                    AppLockStore.increasedLockLimit = true
                    AppLockStore.lockLimit = 10L
                    slotsStore.saveState("saving for slots increased with grash")
                } else {
                    Toast.makeText(activity, "Not enough Gra\$h", Toast.LENGTH_LONG).show()
                }
                onDone.invoke()
                setFlag(flagState, false)
            }
        }
    }
}
