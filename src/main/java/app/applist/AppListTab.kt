package app.applist

import android.app.Activity
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import model.Constants
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.card.Navigator
import app.screens.DispatchLambda
import app.ui.anim.ComposeLambda
import app.ui.anim.SupportContent
import components.drawRoutineCard
import app.ui.sheet.AppBottomSheet
import app.flow.AppListScreen
import app.flow.navigationBarRoom
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.mitaria.RoutineManager
import com.calbetix.touchgrass.ui.MainActivity
import app.mitaria.RoutineEditorWrapper
import app.flow.RoutineCreateHandler
import app.lock.MitaRiaDuration
import app.lock.Routine
import app.lock.UsageRoutine
import app.flow.AppFilterReducer
import app.flow.AppLockStateHandler
import app.flow.AppRowAction
import app.flow.AppVisibilityActions
import app.flow.LockActionHandler
import app.flow.LockDialogContent
import app.flow.OnClickHandler
import app.game.UserDataRepository
import app.grass.AlertLevel
import app.grass.AppScreen
import app.grass.NamedString
import app.grass.SnoozePresets
import app.grass.UiActions
import app.lock.AppData
import app.lock.AppLockStore
import app.lock.LockManager
import app.manage.ResetActionHandler
import app.sheet.AppOptionsSheet
import app.ui.AppRow
import theme.AppColors

/**
 * The app list tab: every launchable app (hidden ones left out, pinned ones first, then by today's
 * usage) as AppRow rows. A tap opens the app's options sheet (lock or unlock, details, select); a
 * long press starts a multi-select (then a tap adds or drops an app) and opens its menu, "Manage
 * selected apps", which locks, unlocks, hides or pins the selected apps; a back press ends it. The
 * lock dialog (LockDialogContent) picks the duration, and AppLockStateHandler (one app) or
 * LockActionHandler mode 0 (the selection) applies it.
 */
@Composable
fun AppListTab(activity: Activity, appLockStore: AppLockStore, userData: UserDataRepository, storeShown: MutableState<Boolean>, onTouchGrass: (AppData) -> Unit) {
    val selectionMode = remember { mutableStateOf(false) }
    val pendingApp = remember { mutableStateOf<AppData?>(null) }
    val sheetVisible = remember { mutableStateOf(false) }
    val selectedApps = remember { mutableStateOf<List<String>>(emptyList()) }
    val progressVisible = remember { mutableStateOf(false) }
    val lockDialogVisible = remember { mutableStateOf(false) }
    val currentScreen = remember { mutableStateOf<AppScreen>(SnoozePresets.homeScreen) }
    val showFavorites = remember { mutableStateOf(false) }
    val showHidden = remember { mutableStateOf(false) }
    val showSystem = remember { mutableStateOf(false) }
    val sortVisible = remember { mutableStateOf(false) }
    val sortMode = remember { mutableIntStateOf(0) }
    val filterActive = remember { mutableStateOf(false) }
    val filteredApps = remember { mutableStateOf<List<String>>(emptyList()) }
    val loading = remember { mutableStateOf(false) }
    val toast = remember { mutableStateOf(false) }
    // Bumped after every change of AppLockStore's plain maps, so the rows read them again.
    val refresh = remember { mutableIntStateOf(0) }
    val reducer = remember {
        AppFilterReducer(
            activity, appLockStore, selectionMode, pendingApp, sheetVisible, selectedApps, progressVisible,
            lockDialogVisible, currentScreen, showFavorites, showHidden, showSystem, sortVisible, sortMode,
            filterActive, filteredApps, loading, toast
        )
    }
    // The lock dialog's states: the chosen duration (an index of DurationListContent), the
    // category switch of the unlock dialog, and the multi-select mode it was opened for.
    val chosenDuration = remember { mutableStateOf(-1) }
    val applyToCategory = remember { mutableStateOf(false) }
    val lockedInCategory = remember { mutableIntStateOf(0) }
    val multiLockMode = remember { mutableStateOf<Any?>(null) }
    val limitReached = remember { mutableStateOf<Any?>(false) }
    val handlerStates = remember { List(5) { mutableStateOf<Any?>(false) } }
    val lockMode = remember { mutableStateOf<Any?>(null) }
    val askedPrompt = remember { mutableIntStateOf(0) }
    val navigator = remember { Navigator() }
    val detailOptionsVisible = remember { mutableStateOf(false) }
    val selectionSheetVisible = remember { mutableStateOf(false) }
    val detailsDialogVisible = remember { mutableStateOf(false) }
    val searchText = remember { mutableStateOf("") }
    // AppLockStateHandler's unlock flag (the redirect) and device-admin prompt, each a state of its own.
    val unlockFlag = remember { mutableStateOf<Any?>(false) }
    val adminPrompt = remember { mutableStateOf<Any?>(false) }
    // One app's lock or unlock (options sheet, row status, details page) goes through OnClickHandler:
    // an unlocked app's lock dialog (ruleK), or the limit message; a locked app's photo check (ruleF,
    // [onTouchGrass]: the root's, as the navigation bar's and the block screen's).
    val onLockTap: (AppData) -> Unit = { app ->
        OnClickHandler(app.isUnlocked, activity, false, { rule, _, data ->
            pendingApp.value = data
            if (rule == SnoozePresets.ruleK) reducer(SnoozePresets.openLockDialog, data, null) else onTouchGrass(data)
        }, mutableStateOf(app), boolState(limitReached))()
    }

    // The selection's menu hands its actions to AppVisibilityActions:
    // CallbackAction 26-29 their kind (lock all, unlock all, add to a routine, create a routine),
    // SelectionAction hide or pin. Lock and unlock open the lock dialog on the option they set.
    val menuOpen = remember { mutableStateOf(false) }
    val visibilityActions = remember {
        AppVisibilityActions(
            appLockStore, activity, anyState(selectedApps), selectionMode, optionState(multiLockMode),
            lockDialogVisible, handlerStates[1], handlerStates[2], boolState(handlerStates[3]), boolState(handlerStates[4])
        )
    }
    val onMenuAction: (Any?) -> Any? = remember {
        { action ->
            menuOpen.value = false
            val option = when (action) {
                26 -> SnoozePresets.primarySelectionOption
                27 -> SnoozePresets.secondarySelectionOption
                28 -> SnoozePresets.categoryDialogOption
                29 -> SnoozePresets.categoryPickerOption
                else -> action as AlertLevel
            }
            visibilityActions(UiActions.Select, option, selectedApps.value)
            // Only lock and unlock keep the selection, for the lock dialog.
            if (option != SnoozePresets.primarySelectionOption && option != SnoozePresets.secondarySelectionOption) selectionMode.value = false
            refresh.intValue++
        }
    }
    // A back press ends the selection.
    BackHandler(selectionMode.value) { selectionMode.value = false; selectedApps.value = emptyList() }

    refresh.intValue
    showHidden.value
    val apps = AppLockStore.appInfos.values
        .filter { !it.isHidden }
        .sortedWith(compareByDescending<AppData> { AppLockStore.pinnedApps.contains(it.packageName) }.thenByDescending { it.usageTime })

    Box(modifier = Modifier.fillMaxSize().background(AppColors.background)) {
        Column(modifier = Modifier.fillMaxSize()) {
            AppListHeader { reducer(SnoozePresets.showHiddenApps, null, null) }
            LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = navigationBarRoom) {
                items(apps, key = { it.packageName }) { app ->
                    val selected = selectionMode.value && app.packageName in selectedApps.value
                    Box(modifier = if (selected) Modifier.background(AppColors.Accent.copy(alpha = 0.15f)) else Modifier) {
                        // AppLockStore changes its AppData in place: the row is keyed on the lock so that it is drawn anew.
                        key(app.appLockState, app.isUnlocked) {
                        AppRow(app) { action, data ->
                            when (action) {
                                AppRowAction.LongPress -> { reducer(SnoozePresets.appLongClick, data, null); menuOpen.value = true }
                                AppRowAction.ShowStatus -> onLockTap(data)
                                else -> reducer(SnoozePresets.appClick, data, null)
                            }
                        }
                        }
                    }
                }
            }
        }

        if (sheetVisible.value) {
            AppOptionsSheet(pendingApp.value, remember { ResetActionHandler({ action: app.grass.UiAction, app: AppData?, list: List<*>? -> if (action == SnoozePresets.openLockDialog) onLockTap(pendingApp.value!!) else reducer(action, app, list?.map { it as String }) }, anyState(sheetVisible), 2) })
        }

        val dialogApp = if (selectionMode.value) selectedApps.value.firstOrNull()?.let { AppLockStore.appInfos[it] } else pendingApp.value
        if (lockDialogVisible.value && dialogApp != null) {
            val unlocking = if (selectionMode.value) multiLockMode.value == SnoozePresets.alertLevelG1 else !dialogApp.isUnlocked
            lockedInCategory.intValue = if (unlocking && !selectionMode.value) {
                permanentLocksInCategoryOf(dialogApp)
            } else 0
            // A window of its own (as the routine sheet), so it lies over the navigation bar.
            Dialog({ lockDialogVisible.value = false }, DialogProperties(usePlatformDefaultWidth = false)) {
            LockDialogContent(
                unlocking, lockDialogVisible, applyToCategory, dialogApp, lockedInCategory,
                if (unlocking) (0..7).toList() else (0..6).toList(), chosenDuration
            )()
            }
        }

        // The app's details page (AppListScreen): its lock button opens the lock dialog, its sheets
        // and header send their actions back through the list's reducer; the paywall (MultiActionLambda
        // op 18's "Block websites" unpaid) opens the store. It is drawn anew after each action, so that
        // its switches show AppLockStore's values again.
        val detailApp = pendingApp.value
        if (currentScreen.value == SnoozePresets.detailsScreen && detailApp != null) {
            val routineNames = RoutineManager.dailyRoutines.values.filter { detailApp.packageName in it.apps }.map { it.name }.toSet()
            key(refresh.intValue) {
            AppListScreen(
                activity, detailOptionsVisible,
                { first, _, _ ->
                    if (first is AppData) {
                        onLockTap(first)
                    } else if (first == Constants.paywallDialog) {
                        storeShown.value = true
                    } else if (first == SnoozePresets.openHome) {
                        currentScreen.value = SnoozePresets.homeScreen
                    } else if (first != null) {
                        currentScreen.value = SnoozePresets.homeScreen
                        reducer(first, detailApp, null)
                    }
                    refresh.intValue++
                },
                0, selectionSheetVisible, detailsDialogVisible, pendingApp, true, !detailApp.isUnlocked,
                {}, {}, mutableStateOf(routineNames), appLockStore, searchText
            )
            }
        }

        // The selection's menu ("Manage selected apps", ComposeLambda kind 4) in the app's bottom sheet.
        if (selectionMode.value && menuOpen.value) {
            AppBottomSheet(onDismissRequest = { menuOpen.value = false }) {
                // Scrolls where the screen is shorter than the menu.
                Column(Modifier.verticalScroll(rememberScrollState())) { ComposeLambda(0, onMenuAction)(this, currentComposer, 0) }
            }
        }

        // "Add to a routine" (AppVisibilityActions' category dialog): the routines as cards; a tap adds
        // the apps to that routine through SupportContent kind 4, which closes the sheet.
        if (handlerStates[3].value == true) {
            val routineManager = (activity as MainActivity).mitaRiaManager
            AppBottomSheet(onDismissRequest = { handlerStates[3].value = false }) {
                Column(Modifier.verticalScroll(rememberScrollState()).padding(10.dp)) {
                    for (id in RoutineManager.dailyRoutines.keys + RoutineManager.usageRoutines.keys) {
                        val daily = id in RoutineManager.dailyRoutines
                        drawRoutineCard(id) { SupportContent(routineManager, activity, handlerStates[2], handlerStates[3], 4)(id.takeIf { daily }, id.takeUnless { daily }) }
                        Spacer(Modifier.height(5.dp))
                    }
                }
            }
        }

        // "Create new routine" (AppVisibilityActions' category picker): the routine editor on a new
        // routine that holds the selected apps; RoutineCreateHandler activates the saved one.
        if (handlerStates[4].value == true) {
            @Suppress("UNCHECKED_CAST") val apps = handlerStates[2].value as List<String>
            val template = remember { Routine("", MitaRiaDuration(LockManager.dailyRoutineKey, 0, 0), "", apps, true, emptySet(), 0, listOf("09:00|AM", "05:00|PM"), false, false, 0, false, false, 0, 0, 0) }
            val createHandler = remember { RoutineCreateHandler(activity, (activity as MainActivity).mitaRiaManager, appLockStore, userData, storeShown) }
            RoutineEditorWrapper(true, template, null, emptyList(), { r: Routine?, u: UsageRoutine?, cb: (() -> Any?)? -> createHandler(r, u, cb ?: {}) }) {
                handlerStates[4].value = false
                refresh.intValue++
            }
        }

        // The hidden-apps dialog (DispatchLambda kind 4): a tap outside its card closes it. A window of its own (as the lock
        // dialog), so its backdrop lies over the navigation bar.
        if (showHidden.value) {
            val hidden = remember { mutableStateOf<List<*>>(AppLockStore.hiddenApps.mapNotNull { AppLockStore.appInfos[it] }) }
            Dialog({ showHidden.value = false }, DialogProperties(usePlatformDefaultWidth = false)) {
            DispatchLambda(showHidden, hidden, appLockStore, 4)(currentComposer, 0)
            }
        }
    }

    // A duration picked in the lock dialog: one app through AppLockStateHandler, a selection
    // through LockActionHandler mode 0. The limit and the Gra$h charge are theirs.
    LaunchedEffect(chosenDuration.value) {
        val index = chosenDuration.value
        if (index < 0) return@LaunchedEffect
        chosenDuration.value = -1
        val state = durationState(index, if (selectionMode.value) multiLockMode.value == SnoozePresets.alertLevelG1 else pendingApp.value?.isUnlocked == false)
        if (selectionMode.value) {
            LockActionHandler(
                appLockStore, userData, activity, multiLockMode, anyState(selectedApps), limitReached,
                anyState(progressVisible)
            )(state)
            selectionMode.value = false
        } else {
            AppLockStateHandler(
                appLockStore, userData, navigator, activity, anyState(pendingApp),
                handlerStates[0], lockMode, unlockFlag, anyState(progressVisible),
                askedPrompt, adminPrompt
            )(state, applyToCategory.value)
            pendingApp.value = pendingApp.value?.let { AppLockStore.appInfos[it.packageName] }
        }
        applyToCategory.value = false
        refresh.intValue++
    }
    LaunchedEffect(limitReached.value) {
        if (limitReached.value == true) {
            Toast.makeText(activity, "Lock limit reached (${AppLockStore.lockLimit} apps)", Toast.LENGTH_LONG).show()
            limitReached.value = false
        }
    }
}

/** The app list's header: its title and "Hidden apps", which calls [onHiddenApps]. */
@Composable
fun AppListHeader(onHiddenApps: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text("Apps", color = AppColors.Foreground, fontSize = 22.sp, modifier = Modifier.padding(15.dp).weight(1f))
        Text("Hidden apps", color = AppColors.Accent, modifier = Modifier.clickable(onClick = onHiddenApps).padding(7.dp))
    }
}

// The lock handlers take their states untyped.
@Suppress("UNCHECKED_CAST")
private fun <T> anyState(state: MutableState<T>): MutableState<Any?> = state as MutableState<Any?>

@Suppress("UNCHECKED_CAST")
private fun optionState(state: MutableState<Any?>): MutableState<AlertLevel?> = state as MutableState<AlertLevel?>

@Suppress("UNCHECKED_CAST")
private fun boolState(state: MutableState<Any?>): MutableState<Boolean> = state as MutableState<Boolean>

/** How many apps of [app]'s category are locked for good (the unlock dialog's lockedInCategory). */
fun permanentLocksInCategoryOf(app: AppData) = AppLockStore.appInfos.values.count { it.appCategory == app.appCategory && LockManager.isPermanentLock(it.appLockState) }

/** The lock state of the lock dialog's choice [index]: a lock, or an unlock when [unlocking]. */
fun durationState(index: Int, unlocking: Boolean): NamedString = when {
    !unlocking -> SnoozePresets.snoozeOptions[index]
    index < SnoozePresets.unmuteOptions.size -> SnoozePresets.unmuteOptions[index]
    else -> SnoozePresets.unmuteAppCloses
}
