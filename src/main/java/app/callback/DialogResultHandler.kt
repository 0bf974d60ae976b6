package app.callback

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.flow.AppActionHandler
import app.grass.UiAction
import app.grass.UiActions
import app.lock.AppData
import app.lock.AppLockStore

/**
 * Answers the app details dialog: UiActions.Toggle hides or shows the app, UiActions.Select pins or
 * unpins it (AppActionHandler modes 0 and 1), then the dialog's app is re-read; anything else closes
 * the dialog. [kind] tells the dialogs apart (5: the app list's details dialog).
 */
class DialogResultHandler(
    private val repository: AppLockStore,
    private val appState: MutableState<AppData?>,
    private val dialogState: MutableState<Boolean>,
    private val kind: Int
) : (UiAction) -> Unit {
    override fun invoke(action: UiAction) {
        val app = appState.value
        if (app != null && (action == UiActions.Toggle || action == UiActions.Select)) {
            AppActionHandler(repository, mutableStateOf(app), if (action == UiActions.Toggle) 0 else 1)(action)
            repository.saveState("appDetails")
            appState.value = AppLockStore.appInfos[app.packageName]?.copy()
        } else {
            dialogState.value = false
        }
    }
}
