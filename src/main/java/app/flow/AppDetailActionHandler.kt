/*
 * Dispatches detail-screen UI actions by setting the shared Compose states it was built with. Most
 * branches only raise or lower flags through the app.screen setters. lockFromDetail first checks
 * the selected app's lock rules and either opens the progress dialog or raises errorState.
 * snoozeSelected hands the given package list to the store with a PendingActionCallback wired to
 * the sort and filter states. Actions that match no branch do nothing.
 */
package app.flow

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.grass.AppScreen
import app.grass.SnoozePresets
import app.grass.UiAction
import app.lock.AppData
import app.lock.AppLockStore
import app.lock.LockManager as LockRules
import app.screen.setDialogVisible
import app.screen.setFilterActive
import app.screen.setProgressVisible
import app.screen.setSheetVisible
import app.screen.setSortMode
import app.screen.setSortVisible

class AppDetailActionHandler(
    private val repository: AppLockStore,
    private val sheetVisible: MutableState<Boolean>,
    private val appState: MutableState<AppData?>,
    private val errorState: MutableState<Boolean>,
    private val detailState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val sortMode: MutableIntState,
    private val openFlag: MutableState<Boolean>,
    private val favoriteFlag: MutableState<Boolean>,
    private val removeFlag: MutableState<Boolean>,
    private val showHidden: Boolean,
    private val installFlag: MutableState<Boolean>,
    private val currentScreen: MutableState<AppScreen>,
    private val launchFlag: MutableState<Boolean>,
    private val selectedList: MutableState<List<String>>,
    private val doneFlag: MutableState<Boolean>
) : (UiAction, List<String>?, AppData?) -> Unit {

    /**
     * Only some actions read the arguments. snoozeSelected needs first to be non-null, and
     * startSelection needs appData to be non-null. selectApp stores appData as given, including
     * null.
     */
    override fun invoke(action: UiAction, first: List<String>?, appData: AppData?) {
        when (action) {
            SnoozePresets.dismissSheet -> setSheetVisible(sheetVisible, false)
            SnoozePresets.lockFromDetail -> {
                // Locking is refused for apps in an active routine that are currently in use
                if (!LockRules.isPermanentLock(appState.value!!.appLockState)) {
                    // Outside an active routine, a non-permanent lock is refused as well. Only a
                    // permanent lock skips both checks and goes straight to the progress dialog.
                    if (appState.value!!.isInActiveRoutine) {
                        if (!LockRules.isActivelyUsed(appState.value!!)) {
                            setProgressVisible(detailState, true)
                            setDialogVisible(loadingState, true)
                        } else {
                            errorState.value = true
                            setProgressVisible(detailState, false)
                        }
                    } else {
                        errorState.value = true
                        setProgressVisible(detailState, false)
                    }
                } else {
                    setProgressVisible(detailState, true)
                    setDialogVisible(loadingState, true)
                }
            }

            // A null appData clears the selection, and lockFromDetail reads appState.value!!
            // afterwards, so it needs an app selected first.
            SnoozePresets.selectApp -> appState.value = appData

            // The primary picker uses sort mode 1 and also sets favoriteFlag. The secondary picker
            // uses mode 2 and leaves favoriteFlag alone.
            SnoozePresets.detailPrimaryPicker -> {
                setSortMode(sortMode, 1)
                setFilterActive(openFlag, true)
                favoriteFlag.value = true
            }

            SnoozePresets.detailSecondaryPicker -> {
                setSortMode(sortMode, 2)
                setFilterActive(openFlag, true)
            }

            SnoozePresets.detailShowSort -> setSortVisible(removeFlag, true)
            // The callback runs in mode 0. If it is invoked with a Boolean and showHidden is
            // false, it sets sortMode to 1 and activates openFlag. If the Boolean is true, it also
            // shows the sort through removeFlag.
            SnoozePresets.snoozeSelected -> {
                repository.setLockStates(
                    first!!,
                    SnoozePresets.snoozeIndefinitely,
                    false,
                    PendingActionCallback(showHidden, sortMode, openFlag, removeFlag, 0)
                )
            }

            SnoozePresets.install -> installFlag.value = true
            SnoozePresets.openHome -> {
                currentScreen.value = SnoozePresets.homeScreen
                setSheetVisible(sheetVisible, false)
            }

            SnoozePresets.launch -> launchFlag.value = true
            SnoozePresets.startSelection -> {
                // Clearing before appending makes the selection hold exactly this one package,
                // e.g. [appData.packageName].
                selectedList.value = emptyList()
                selectedList.value = selectedList.value.plus(appData!!.packageName)
                doneFlag.value = true
            }
        }
    }
}
