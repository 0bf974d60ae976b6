/*
 * Applies a user action and a selected option to the hoisted selection and dialog states, and for
 * the hide and pin options changes the app lists kept in AppLockStore. The two when blocks run one
 * after the other, so a single call can match one action branch and then one option branch. For
 * example, dismissAction with hideOption first clears the selection and closes the dialog, then
 * hides the listed apps.
 */
package app.flow

import android.app.Activity
import android.util.Log
import android.widget.Toast
import app.grass.AlertLevel
import app.grass.SnoozePresets
import app.grass.UiAction
import app.lock.AppLockStore
import androidx.compose.runtime.MutableState

class AppVisibilityActions(
    private val appRepository: AppLockStore,
    private val activity: Activity,
    private val selectedApps: MutableState<Any?>,
    private val showDialog: MutableState<Boolean>,
    private val selectedOption: MutableState<AlertLevel?>,
    private val selectionVisible: MutableState<Boolean>,
    private val categoryState: MutableState<Any?>,
    private val categoryApps: MutableState<Any?>,
    private val categoryDialogVisible: MutableState<Boolean>,
    private val categoryPickerVisible: MutableState<Boolean>
) : (UiAction, AlertLevel?, List<String>?) -> Unit {
    /**
     * Every branch that reads list uses !!, so a null list throws NullPointerException whenever
     * the action or option selects one of those branches.
     */
    override fun invoke(action: UiAction, option: AlertLevel?, list: List<String>?) {
        when {
            action == SnoozePresets.selectAppsAction -> {
                selectedApps.value = list!!
            }
            action == SnoozePresets.dismissAction -> {
                selectedApps.value = emptyList<String>()
                showDialog.value = false
            }
        }

        when {
            option == SnoozePresets.primarySelectionOption -> {
                selectedApps.value = list!!
                selectedOption.value = SnoozePresets.primarySelectionOption
                selectionVisible.value = true
            }
            option == SnoozePresets.secondarySelectionOption -> {
                selectedApps.value = list!!
                selectedOption.value = SnoozePresets.secondarySelectionOption
                selectionVisible.value = true
            }
            // Both category branches set categoryState to the same muteDurationSecondary value and
            // differ only in which visibility flag they raise.
            option == SnoozePresets.categoryDialogOption -> {
                categoryState.value = SnoozePresets.muteDurationSecondary
                categoryApps.value = list!!
                categoryDialogVisible.value = true
            }
            option == SnoozePresets.categoryPickerOption -> {
                categoryState.value = SnoozePresets.muteDurationSecondary
                categoryApps.value = list!!
                categoryPickerVisible.value = true
            }
            option == SnoozePresets.hideOption -> {
                // Hide functionality: add to hiddenApps and mark as hidden in app info
                val appInfos = AppLockStore.appInfos
                // Each package is added to hiddenApps before its appInfos entry is looked up. A
                // package missing from appInfos therefore throws at !! after being added, and the
                // earlier packages in the list stay updated.
                list!!.forEach { packageName ->
                    AppLockStore.hiddenApps.add(packageName)
                    appInfos[packageName]!!.isHidden = true
                }
                AppLockStore.appInfos = appInfos
                Log.d("", "All apps updated on ${"toggleAppVisibility"}")

                // Saving happens once, after every package in the list has been marked hidden.
                appRepository.saveState("toggleAppVisibility")
                Toast.makeText(activity, "${list.size} app(s) hidden from app list", Toast.LENGTH_LONG).show()
                selectedApps.value = emptyList<String>()
            }
            option == SnoozePresets.pinOption -> {
                // Pin functionality: add to pinned apps list
                list!!.forEach { packageName ->
                    AppLockStore.pinnedApps.add(packageName)
                }
                Toast.makeText(activity, "${list.size} app(s) pinned", Toast.LENGTH_LONG).show()
                selectedApps.value = emptyList<String>()
            }
        }
    }
}
