package app.flow

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lock.AppLockStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The lock dialog's last page confirmed: applies the change (onConfirm) and saves it off the main
 * thread, then closes the dialog, clears its pending and retry flags and reports success.
 */
class ApplyLockCoroutine(
    private val onConfirm: () -> Unit,
    private val lockConfig: AppLockStore,
    private val dialogVisible: MutableState<Boolean>,
    private val onSuccess: () -> Unit,
    private val pendingState: MutableState<Boolean>,
    private val retryState: MutableState<Boolean>,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onConfirm()
        lockConfig.saveState("applyLock")
        withContext(Dispatchers.Main) {
            dialogVisible.value = false
            pendingState.value = false
            retryState.value = false
            onSuccess()
        }
    }
}

/** Moves the open lock dialog on to its next page. */
class DialogPageCoroutine(
    private val dialogVisible: MutableState<Boolean>,
    private val pageState: MutableIntState,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pageState.intValue += 1
        dialogVisible.value = true
    }
}
