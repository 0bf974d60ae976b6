package app.manage

import app.callbacks.ActionHandler3
import app.callbacks.OneArgAction
import androidx.compose.runtime.MutableState as StateHolder
import app.grass.SnoozePresets
import app.grass.UiAction
import app.lock.UsageRoutine
import app.ui2.ImageComposables as AppContextHolder

/**
 * Handles an action on one app row: adds the app to the selection, opens its
 * dialog, or passes any other action on to [delegate].
 *
 * Every [kind] behaves the same.
 */
class SelectActionHandler(
    private val app: UsageRoutine,
    private val delegate: ActionHandler3,
    private val selectedApps: StateHolder<Set<Any?>>,
    private val pendingItem: StateHolder<Any?>,
    private val selectedApp: StateHolder<UsageRoutine?>,
    private val dialogOpen: StateHolder<Boolean>,
    private val kind: Int,
) : OneArgAction {

    override fun invoke(action: Any?) {
        // Throws ClassCastException if the argument is not a UiAction, including when it is null.
        val uiAction = action as UiAction
        val isSelect = uiAction == SnoozePresets.selectAction
        when {
            isSelect -> {
                // Only writes when the id is missing, so a duplicate select leaves the state
                // unchanged and triggers no update.
                if (!selectedApps.value.contains(app.id)) {
                    selectedApps.value = selectedApps.value + app.id
                }
            }
            uiAction == SnoozePresets.openAppAction -> {
                // Remember this app and open its dialog
                pendingItem.value = null
                // The app is stored before the flag is set, so the dialog already has its app when
                // it opens.
                selectedApp.value = app
                AppContextHolder.setFlag(dialogOpen, true)
            }
            else -> delegate.invoke(uiAction, null, null)
        }
    }
}
