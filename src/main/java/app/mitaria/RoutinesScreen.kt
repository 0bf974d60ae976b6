package app.mitaria

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.applist.appSelectionItems
import app.components.AppPicker
import app.flow.RoutineActionHandler
import app.flow.RoutineCreateHandler
import app.game.UserDataRepository
import app.grass.SnoozePresets
import app.grass.UiAction
import app.grass.UiActions
import app.lock.AppLockStore
import app.lock.LockManager
import app.lock.Routine
import app.lock.RoutineType
import app.lock.UsageRoutine
import app.manage.AppActionHandler
import app.manage.AppSelectionScreen
import app.manage.RoutineDetails
import app.manage.UsageRoutineDetails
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
            LazyColumn(Modifier.fillMaxWidth(), content = LazyListBuilder(selectedRoutine as MutableState<Any?>, detailsShown as MutableState<Any?>, selectedUsageRoutine as MutableState<Any?>, 0))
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
            if (routine != null) {
                RoutineDetails(selectedUsageRoutine, selectedRoutine, routine, onAction, routineManager)
            } else {
                UsageRoutineDetails(selectedUsageRoutine, selectedRoutine, usageRoutine!!, onAction, routineManager)
            }
        }
        if (AppPicker.isOpen) {
            val onPicked = routineAppsActionHandler({ _, _, _ -> AppPicker.isOpen = false }, routineManager, selectedUsageRoutine, selectedRoutine, AppPicker.isOpenState)
            AppSelectionScreen(selectedUsageRoutine, selectedRoutine, pickerApps, { action, app, _ ->
                when (action) {
                    UiActions.Select -> pickerApps.add(app as String)
                    UiActions.Clear -> pickerApps.remove(app as String)
                    else -> { onPicked(action, app as Set<String>?); refresh() }
                }
            }, remember { mutableStateOf(false) })
        }
        if (editing.value) {
            RoutineEditorScreen(activity, routineManager, createHandler, copyOf.value) { editing.value = false; refresh() }
        }
    }
}

/**
 * The routine editor: step 0 picks the kind (StateSetupLambda), step 1 sets the name, the time range
 * or the usage limit, the days, repeat and strict mode, and the apps. Saving builds the routine
 * (RoutineTimeCommit, UsageRecordLambda), stores it and asks for its activation (RoutineActionHandler).
 */
@Composable
fun RoutineEditorScreen(activity: Activity, routineManager: RoutineManager, createHandler: RoutineCreateHandler, copyOf: Any?, onClose: () -> Unit) {
    val step = remember { mutableIntStateOf(if (copyOf == null) 0 else 1) }
    val mode = remember {
        mutableStateOf<Any?>(
            when (copyOf) {
                is Routine -> copyOf.routineDuration.routineType
                is UsageRoutine -> LockManager.totalUsageRoutineKey
                else -> null
            }
        )
    }
    val name = remember { mutableStateOf(if (copyOf is Routine) copyOf.name else (copyOf as? UsageRoutine)?.name ?: "") }
    val apps = remember { mutableStateListOf<Any?>().apply { addAll((copyOf as? Routine)?.apps ?: (copyOf as? UsageRoutine)?.apps ?: emptyList()) } }
    val days = remember { mutableStateOf((copyOf as? Routine)?.daysToLock ?: (copyOf as? UsageRoutine)?.daysToLock ?: emptySet()) }
    val repeat = remember { mutableStateOf((copyOf as? Routine)?.repeat ?: true) }
    val strict = remember { mutableStateOf((copyOf as? Routine)?.strictMode ?: (copyOf as? UsageRoutine)?.strictMode ?: false) }
    val range = (copyOf as? Routine)?.timeRangeString?.map { it.split("|") }
    val startText = remember { mutableStateOf(range?.get(0)?.get(0) ?: "09:00") }
    val startAmPm = remember { mutableStateOf(range?.get(0)?.get(1) ?: "AM") }
    val endText = remember { mutableStateOf(range?.get(1)?.get(0) ?: "05:00") }
    val endAmPm = remember { mutableStateOf(range?.get(1)?.get(1) ?: "PM") }
    val rangeSet = remember { mutableStateOf(true) }
    val wrap = remember { mutableStateOf(false) }
    val startMinutes = remember { mutableIntStateOf(0) }
    val endMinutes = remember { mutableIntStateOf(0) }
    val limitMinutes = remember { mutableIntStateOf(((copyOf as? UsageRoutine)?.threshold ?: 60L).toInt()) }
    val editingStart = remember { mutableStateOf(true) }
    val picking = remember { mutableStateOf(false) }
    val result = remember { mutableStateOf<Routine?>(null) }
    val usageResult = remember { mutableStateOf<UsageRoutine?>(null) }
    val loading = remember { mutableStateOf(false) }
    val detail = remember { mutableStateOf<UiAction>(SnoozePresets.dismissAction) }
    val done = remember { mutableStateOf(false) }
    val keys = remember { mutableStateListOf<String>() }
    val saved = remember { mutableStateOf(false) }
    val saving = remember { mutableStateOf(false) }
    val suggesting = remember { mutableStateOf(false) }

    Column(Modifier.fillMaxSize().background(AppColors.background).clickable {}.padding(10.dp)) {
        if (step.intValue == 0) {
            Text("New routine", color = AppColors.foreground)
            RoutineEditorButton("Daily", StateSetupLambda(mode, step, 0))
            RoutineEditorButton("Weekly", StateSetupLambda(mode, step, 1))
            RoutineEditorButton("Usage limit", StateSetupLambda(mode, step, 2))
            RoutineEditorButton("Cancel", onClose)
            return@Column
        }
        TextField(name.value, { name.value = it }, Modifier.fillMaxWidth().testTag("routineName"), label = { Text("Name") })
        if (mode.value == LockManager.totalUsageRoutineKey) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                RoutineEditorButton("-", CounterStepAction(limitMinutes, 0))
                Text("${limitMinutes.intValue} minutes a day", color = AppColors.foreground)
                RoutineEditorButton("+", CounterStepAction(limitMinutes, 1))
            }
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                RoutineEditorButton("From ${startText.value} ${startAmPm.value}") { editingStart.value = true; picking.value = true }
                RoutineEditorButton("To ${endText.value} ${endAmPm.value}") { editingStart.value = false; picking.value = true }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                RoutineEditorButton("9 AM - 5 PM", SetTimeRangeLambda({}, startText, startAmPm, endText, endAmPm, rangeSet, 1))
                RoutineEditorButton("9 PM - 6 AM", SetTimeRangeLambda({}, startText, startAmPm, endText, endAmPm, rangeSet, 0))
            }
        }
        if (mode.value != LockManager.dailyRoutineKey) {
            Row {
                LockManager.oneBasedDays.forEach { day ->
                    val on = days.value.contains(day)
                    RoutineEditorButton(LockManager.getDayName(day).substring(0, 3) + if (on) " ✓" else "", ToggleSetLambda(day, days))
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(repeat.value, { repeat.value = it })
            Text("Repeat", color = AppColors.foreground)
            Checkbox(strict.value, { strict.value = it }, Modifier.testTag("strict"))
            Text("Strict mode", color = AppColors.foreground)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            RoutineEditorButton("Back", CounterActionLambda(step, 4))
            RoutineEditorButton("Save") {
                result.value = null
                usageResult.value = null
                RoutineTimeCommit({}, rangeSet, startText, startAmPm, startMinutes, rangeSet, endText, endAmPm, wrap, endMinutes).invoke()
                @Suppress("UNCHECKED_CAST")
                UsageRecordLambda(
                    apps, mode as MutableState<RoutineType>, repeat, days, endMinutes, name, startMinutes, startText,
                    startAmPm, endText, endAmPm, strict, result as MutableState<Routine>, limitMinutes,
                    usageResult as MutableState<UsageRoutine>, loading, detail, done, 0,
                ).invoke()
                // A routine that starts active (limits lifted) needs no activation.
                saved.value = result.value?.isActive ?: usageResult.value?.isActive ?: false
                saving.value = true
                RoutineActionHandler(
                    routineManager, keys, { r, u, cb -> createHandler(r, u, cb ?: {}) }, activity, saved, saving,
                    step, done, mutableStateOf(null), mutableStateOf(null), mutableStateOf(false),
                ).invoke(SnoozePresets.createRoutineAction, result.value, usageResult.value, true)
                onClose()
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            RoutineEditorButton("+ Social apps", AddEntriesLambda(apps, suggesting, 0))
            RoutineEditorButton("+ Games", AddEntriesLambda(apps, suggesting, 1))
        }
        LazyColumn(Modifier.fillMaxWidth()) {
            appSelectionItems(apps.map { it.toString() }) { action, app, _ ->
                if (action == UiActions.Select) apps.add(app) else apps.remove(app)
            }
        }
    }
    if (picking.value) {
        val text = if (editingStart.value) startText.value else endText.value
        RoutineTimePickerSheet(
            text.split(":")[0].toInt(), text.split(":")[1].toInt(),
            (if (editingStart.value) startAmPm.value else endAmPm.value) == "AM",
            RoutineTimeUpdater({}, {}, editingStart, startAmPm, startText, endAmPm, endText, picking),
        )
    }
}

/** The time picker sheet of the editor (the app's time picker, ProgressStep). */
@Composable
private fun RoutineTimePickerSheet(hour: Int, minute: Int, isAm: Boolean, onResult: (Pair<Int, Int>?) -> Unit) {
    app.flow.ProgressStep(hour, minute, isAm, onResult)
}

@Composable
private fun RoutineEditorButton(label: String, onClick: () -> Any?) {
    Text(
        label,
        Modifier.testTag(label).padding(5.dp).background(AppColors.surface).clickable { onClick() }.padding(7.dp),
        color = AppColors.foreground,
    )
}
