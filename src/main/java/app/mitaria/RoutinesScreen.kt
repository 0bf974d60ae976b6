package app.mitaria

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.components.AppPicker
import app.flow.RoutineCreateHandler
import app.flow.navigationBarRoom
import app.game.UserDataRepository
import app.grass.SnoozePresets
import app.grass.UiAction
import app.grass.UiActions
import app.lock.AppLockStore
import app.lock.LockManager
import app.lock.Routine
import app.lock.UsageRoutine
import app.lockstate.LockState
import app.manage.AppActionHandler
import app.manage.AppSelectionScreen
import app.manage.RoutineDetails
import app.manage.UsageRoutineDetails
import app.manage.closeRoutineDetails
import app.manage.routineAppsActionHandler
import app.overlay.ScreenContentLambda
import theme.AppColors

/**
 * The routines tab: the routine list (LazyListBuilder), a routine's details sheet, its app picker,
 * and the editor that creates a routine (a new one, or a copy of the routine shown).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun RoutinesScreen(
    activity: Activity,
    routineManager: RoutineManager,
    appLockStore: AppLockStore,
    userData: UserDataRepository,
    premiumState: MutableState<Boolean>,
) {
    val selectedRoutine = remember { mutableStateOf<Routine?>(null) }
    val selectedUsageRoutine = remember { mutableStateOf<UsageRoutine?>(null) }
    val detailsShown = remember { mutableStateOf(false) }
    val pickerApps = remember { mutableStateListOf<String>() }
    val editing = remember { mutableStateOf(false) }
    val copyOf = remember { mutableStateOf<Any?>(null) }
    // Bumped after every change made from here, so the list and the sheets are drawn again.
    val tick = remember { mutableIntStateOf(0) }
    val createHandler = remember { RoutineCreateHandler(activity, routineManager, appLockStore, userData, premiumState) }
    val refresh = { tick.intValue++ }

    Box(Modifier.fillMaxSize().background(AppColors.screenBackground)) {
        tick.intValue
        Column(Modifier.fillMaxSize().padding(10.dp)) {
            // The list header (empty state, accessibility card, "create another routine"): its create
            // action opens the editor, its access action the accessibility settings.
            ScreenContentLambda(activity, { action: Any? ->
                if (action == SnoozePresets.createRoutineAction) {
                    copyOf.value = null
                    editing.value = true
                } else {
                    activity.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
                }
            }, 0).invoke(currentComposer, 0)
            // The cards read their routine's fields, which change in place: each refresh draws the list anew.
            key(tick.intValue) {
            LazyColumn(Modifier.fillMaxWidth(), contentPadding = navigationBarRoom, content = LazyListBuilder(selectedRoutine as MutableState<Any?>, detailsShown as MutableState<Any?>, selectedUsageRoutine as MutableState<Any?>, 0))
            }
        }
        val routine = selectedRoutine.value
        val usageRoutine = selectedUsageRoutine.value
        if (detailsShown.value && (routine != null || usageRoutine != null)) {
            val handler = AppActionHandler(
                pickerApps, { _, _ -> routineManager.saveRoutines("details") }, activity, routineManager,
                { r, u -> copyOf.value = r ?: u; editing.value = true },
                if (routine != null) selectedRoutine else selectedUsageRoutine, AppPicker.isOpenState, detailsShown,
                if (routine != null) selectedUsageRoutine else selectedRoutine, if (routine != null) 1 else 0,
            )
            val onAction: (Any) -> Unit = { action ->
                if (action == UiActions.Toggle) {
                    // Switching off is free; switching on goes through the activation rules.
                    if (routine?.isActive ?: usageRoutine!!.isActive) {
                        routineManager.toggleRoutineActiveState(if (routine != null) 0 else 1, routine?.id ?: usageRoutine!!.id)
                    } else {
                        createHandler(routine, usageRoutine) { refresh() }
                    }
                } else {
                    handler(action as UiAction)
                }
                refresh()
            }
            // The sheet and the app picker are windows of their own (as ItemListDialog), so they lie over the navigation bar.
            Dialog({ closeRoutineDetails(selectedUsageRoutine, selectedRoutine) }, DialogProperties(usePlatformDefaultWidth = false)) {
            if (routine != null) {
                RoutineDetails(selectedUsageRoutine, selectedRoutine, routine, onAction, routineManager)
            } else {
                UsageRoutineDetails(selectedUsageRoutine, selectedRoutine, usageRoutine!!, onAction, routineManager)
            }
            }
        }
        if (AppPicker.isOpen) {
            val onPicked = routineAppsActionHandler({ _, _, _ -> AppPicker.isOpen = false }, routineManager, selectedUsageRoutine, selectedRoutine, AppPicker.isOpenState)
            Dialog({ AppPicker.isOpen = false }, DialogProperties(usePlatformDefaultWidth = false)) {
            AppSelectionScreen(selectedUsageRoutine, selectedRoutine, pickerApps, { action, app, _ ->
                when (action) {
                    UiActions.Select -> pickerApps.add(app as String)
                    UiActions.Clear -> pickerApps.remove(app as String)
                    else -> { onPicked(action, app as Set<String>?); refresh() }
                }
            }, remember { mutableStateOf(false) })
            }
        }
        if (editing.value) {
            RoutineEditorWrapper(
                copyOf.value == null, copyOf.value as? Routine, copyOf.value as? UsageRoutine, emptyList(),
                { r: Routine?, u: UsageRoutine?, cb: (() -> Any?)? -> createHandler(r, u) { cb?.invoke(); refresh() } }, // a paid activation ends later
            ) { editing.value = false; refresh() }
        }
    }
}

/**
 * LockState.RoutineEditor (RoutineEditorWrapper's call): the routine editor, a new routine ([isNew]) or
 * a copy of [routine] or [usageRoutine]. It owns the editor's states and shows RoutineEditContent's
 * sheet (its fields are RoutineEditor); [onConfirm] asks for the saved routine's activation
 * (RoutineCreateHandler), [onDismiss] runs once the sheet closes.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun LockState.RoutineEditor(isNew: Boolean, routine: Routine?, usageRoutine: UsageRoutine?, dayList: List<Boolean>, onConfirm: Function3<*, *, *, *>, onDismiss: () -> Unit) {
    val copyOf: Any? = routine ?: usageRoutine
    val step = remember { mutableIntStateOf(if (isNew) 0 else 1) }
    val mode = remember {
        mutableStateOf<Any?>(
            when (copyOf) {
                is Routine -> copyOf.routineDuration.routineType
                is UsageRoutine -> LockManager.totalUsageRoutineKey
                else -> null
            }
        )
    }
    val name = remember { mutableStateOf(routine?.name ?: usageRoutine?.name ?: "") }
    val apps = remember { mutableStateListOf<Any?>().apply { addAll(routine?.apps ?: usageRoutine?.apps ?: emptyList()) } }
    // A new routine starts on every day, as RoutineManager reads a usage routine saved without days
    // (a usage routine with no day never locks).
    val days = remember { mutableStateOf(routine?.daysToLock ?: usageRoutine?.daysToLock ?: LockManager.oneBasedDays.toSet()) }
    val repeat = remember { mutableStateOf(routine?.repeat ?: true) }
    val strict = remember { mutableStateOf(routine?.strictMode ?: usageRoutine?.strictMode ?: false) }
    val range = routine?.timeRangeString?.map { it.split("|") }
    val startText = remember { mutableStateOf(range?.get(0)?.get(0) ?: "09:00") }
    val startAmPm = remember { mutableStateOf(range?.get(0)?.get(1) ?: "AM") }
    val endText = remember { mutableStateOf(range?.get(1)?.get(0) ?: "05:00") }
    val endAmPm = remember { mutableStateOf(range?.get(1)?.get(1) ?: "PM") }
    val rangeSet = remember { mutableStateOf(true) }
    val wrap = remember { mutableStateOf(false) }
    val startMinutes = remember { mutableIntStateOf(0) }
    val endMinutes = remember { mutableIntStateOf(0) }
    val limitMinutes = remember { mutableIntStateOf((usageRoutine?.threshold ?: 60L).toInt()) }
    val editingStart = remember { mutableStateOf(true) }
    val picking = remember { mutableStateOf(false) }
    val appsShown = remember { mutableStateOf(false) }
    val shown = remember { mutableStateOf(true) }
    val result = remember { mutableStateOf<Routine?>(null) }
    val usageResult = remember { mutableStateOf<UsageRoutine?>(null) }
    val loading = remember { mutableStateOf(false) }
    val detail = remember { mutableStateOf<UiAction>(SnoozePresets.dismissAction) }
    val done = remember { mutableStateOf(false) }
    val saved = remember { mutableStateOf<Boolean?>(false) }
    val saving = remember { mutableStateOf<Boolean?>(false) }
    val suggesting = remember { mutableStateOf<Boolean?>(false) }
    LaunchedEffect(shown.value) { if (!shown.value) onDismiss() }

    // A window of its own, so the sheet's lower buttons lie over the navigation bar; the save reads the activity, not the window's context.
    val activity = LocalContext.current
    Dialog({ shown.value = false }, DialogProperties(usePlatformDefaultWidth = false)) {
    RoutineEditContent(
        days, shown, editingStart, startAmPm, startText, endAmPm, endText, {}, {}, picking, apps, appsShown,
        onConfirm, 0, dayList, name, step, activity, false, if (isNew) "New routine" else "Copy of ${name.value}",
        repeat, mode, limitMinutes, strict, startMinutes, rangeSet, wrap, loading, endMinutes, done, result,
        remember { mutableIntStateOf(0) }, usageResult, saved, saving, detail, suggesting,
        remember { mutableStateOf<String?>(null) }, remember { mutableStateOf<Boolean?>(null) },
    )
    }
}
