/*
 * Reduces app-list actions onto the Compose states passed in: selection, the bottom sheet,
 * dialogs, filters, sorting and screen navigation. Clicks either open the sheet for one app or, in
 * selection mode, toggle that app's package in selectedApps. applyFilters reports the match count
 * in a toast and stores the list. snoozeAll picks the packages whose stored lock state is
 * activeLock and passes them to the store's setLockStates. Actions that match no branch are
 * ignored.
 */
package app.flow

import android.app.Activity
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.grass.AppScreen
import app.grass.SnoozePresets
import app.lock.AppData
import app.lock.AppLockStore
import app.screen.setDialogVisible
import app.screen.setFilterActive
import app.screen.setProgressVisible
import app.screen.setSheetVisible
import app.screen.setSortMode
import app.screen.setSortVisible

class AppFilterReducer(
    private val context: Activity,
    private val appRepository: AppLockStore,
    private val selectionMode: MutableState<Boolean>,
    private val pendingApp: MutableState<AppData?>,
    private val sheetVisible: MutableState<Boolean>,
    private val selectedApps: MutableState<List<String>>,
    private val progressVisible: MutableState<Boolean>,
    private val dialogVisible: MutableState<Boolean>,
    private val currentScreen: MutableState<AppScreen>,
    private val showFavoritesFlag: MutableState<Boolean>,
    private val showHiddenFlag: MutableState<Boolean>,
    private val showSystemFlag: MutableState<Boolean>,
    private val sortState: MutableState<Boolean>,
    private val sortMode: MutableIntState,
    private val filterActiveFlag: MutableState<Boolean>,
    private val filteredApps: MutableState<List<String>>,
    private val loadingFlag: MutableState<Boolean>,
    private val toastFlag: MutableState<Boolean>,
) : (Any, AppData?, List<String>?) -> Unit {
    /**
     * The action is compared by equality against the SnoozePresets values. appData and categories
     * are only read by the branches that need them.
     */
    override fun invoke(action: Any, appData: AppData?, categories: List<String>?) {
        when (action) {
            SnoozePresets.appClick -> {
                if (!selectionMode.value) {
                    pendingApp.value = appData
                    setSheetVisible(sheetVisible, true)
                } else {
                    // In selection mode a click toggles membership: a package already in
                    // selectedApps is removed, otherwise it is appended. appData must be non-null
                    // here, though outside selection mode it may be null.
                    selectedApps.value = if (selectedApps.value.contains(appData!!.packageName)) {
                        selectedApps.value.minus(appData.packageName)
                    } else {
                        selectedApps.value.plus(appData.packageName)
                    }
                }
            }

            // A long click only acts outside selection mode. It starts selection with just the
            // pressed package, and a long click while already selecting changes nothing.
            SnoozePresets.appLongClick -> {
                if (!selectionMode.value) {
                    selectedApps.value = emptyList()
                    selectedApps.value = selectedApps.value.plus(appData!!.packageName)
                    selectionMode.value = true
                }
            }

            // This opens the same progress and dialog pair as a successful lockFromDetail, but
            // without any lock-rule checks.
            SnoozePresets.openLockDialog -> {
                setProgressVisible(progressVisible, true)
                setDialogVisible(dialogVisible, true)
            }

            SnoozePresets.openDetails -> {
                currentScreen.value = SnoozePresets.detailsScreen
            }

            SnoozePresets.showDialog -> setDialogVisible(dialogVisible, true)
            SnoozePresets.showFavoriteApps -> showFavoritesFlag.value = true
            SnoozePresets.showHiddenApps -> showHiddenFlag.value = true
            SnoozePresets.showSystemApps -> showSystemFlag.value = true
            SnoozePresets.showSort -> setSortVisible(sortState, true)
            SnoozePresets.openSecondaryPicker -> {
                setSortMode(sortMode, 2)
                setFilterActive(filterActiveFlag, true)
            }

            SnoozePresets.openPrimaryPicker -> {
                setSortMode(sortMode, 1)
                setFilterActive(filterActiveFlag, true)
            }

            // categories must be non-null. For example, three packages show "3 apps match
            // filters", and the same list becomes filteredApps.
            SnoozePresets.applyFilters -> {
                Toast.makeText(context, "${categories!!.size} apps match filters", Toast.LENGTH_LONG).show()
                filteredApps.value = categories
            }

            SnoozePresets.showLoading -> loadingFlag.value = true

            SnoozePresets.snoozeAll -> {
                // Only apps currently in the active lock mode are moved to the indefinite snooze
                val eligible = ArrayList<String>()
                // categories must be non-null. Packages missing from appInfos are skipped rather
                // than failing. If nothing qualifies, an empty list is still passed to
                // setLockStates.
                for (pkg in categories!!) {
                    if (AppLockStore.appInfos[pkg] != null &&
                        AppLockStore.appInfos[pkg]!!.appLockState == SnoozePresets.activeLock
                    ) {
                        eligible.add(pkg)
                    }
                }
                // sortState is cast to MutableState<Any?> to match the parameter type
                // StateSetterLambda takes.
                val callback = StateSetterLambda(5, sortState as MutableState<Any?>)
                appRepository.setLockStates(
                    eligible,
                    SnoozePresets.snoozeIndefinitely,
                    false,
                    callback
                )
            }

            // Unlike appLongClick, this enters selection mode with an empty selection and runs
            // even when selection mode is already on.
            SnoozePresets.startSelection -> {
                selectedApps.value = emptyList()
                selectionMode.value = true
            }

            SnoozePresets.showToast -> {
                toastFlag.value = true
            }
        }
    }
}
