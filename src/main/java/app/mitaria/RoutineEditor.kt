/*
 * Renders a two-step routine form inside one lazy list item and saves it by running helper
 * callables in a fixed order. It holds no state of its own: every field reads and writes
 * MutableStates owned by the enclosing sheet, so each change is visible there at once. Step 0
 * offers only the kind buttons, which set mode and step. Step 1 edits the remaining states. Save
 * clears the old results, commits the times, builds the routine, records whether it is active,
 * hands it to a fresh RoutineActionHandler and closes the sheet.
 */
package app.mitaria

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.flow.RoutineActionHandler
import app.grass.SnoozePresets
import app.grass.UiAction
import app.lock.LockManager
import app.lock.Routine
import app.lock.RoutineType
import app.lock.UsageRoutine
import c6.lowered
import theme.AppColors

/** A state of the routine editor as LazyColumnContentLambda hands it on (any value type). */
typealias StateSlot<T> = MutableState<out T>

/**
 * The routine editor's fields, the one item of RoutineEditContent's sheet (LazyColumnContentLambda):
 * step 0 picks the kind (StateSetupLambda), step 1 sets the name, the time range or the usage limit,
 * the days, repeat and strict mode, and the apps (the sheet's app list). Saving builds the routine
 * (RoutineTimeCommit, UsageRecordLambda), stores it and asks for its activation (RoutineActionHandler
 * with [onConfirm], RoutineCreateHandler), then closes the sheet ([shown]).
 * The states come in LazyColumnContentLambda's order; the ones the editor has no use for are [dayList],
 * [index], [flag], [spareCounter], [spare1] and [spare2].
 */
@Suppress("UNCHECKED_CAST")
class RoutineEditor(
    private val dayList: List<Any?>,
    private val name: StateSlot<Any?>,
    private val step: MutableIntState,
    private val appsShown: StateSlot<Any?>,
    private val context: Context,
    private val onConfirm: Function3<*, *, *, *>,
    private val index: Int,
    private val flag: Boolean,
    private val title: String,
    private val repeat: StateSlot<Any?>,
    private val mode: StateSlot<Any?>,
    private val limitMinutes: MutableIntState,
    private val strict: StateSlot<Any?>,
    private val startMinutes: MutableIntState,
    private val startText: StateSlot<Any?>,
    private val startAmPm: StateSlot<Any?>,
    private val endText: StateSlot<Any?>,
    private val endAmPm: StateSlot<Any?>,
    private val rangeSet: StateSlot<Any?>,
    private val wrap: StateSlot<Any?>,
    private val apps: SnapshotStateList<Any?>,
    private val loading: StateSlot<Any?>,
    private val endMinutes: MutableIntState,
    private val done: StateSlot<Any?>,
    private val days: StateSlot<Any?>,
    private val shown: StateSlot<Any?>,
    private val result: StateSlot<Any?>,
    private val spareCounter: MutableIntState,
    private val usageResult: StateSlot<Any?>,
    private val saved: StateSlot<Any?>,
    private val onTimeSet: () -> Any?,
    private val picking: StateSlot<Any?>,
    private val editingStart: StateSlot<Any?>,
    private val saving: StateSlot<Any?>,
    private val detail: StateSlot<Any?>,
    private val suggesting: StateSlot<Any?>,
    private val spare1: StateSlot<Any?>,
    private val spare2: StateSlot<Any?>,
) : (LazyItemScope, Composer, Int) -> Unit {

    // Composes Content through lowered with the item's composer.
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = lowered(composer) { Content() }

    @Composable
    private fun Content() {
        // Typed local views of the generic states. The casts are unchecked, so a state holding
        // another type, such as days without a Set<Int>, throws only when its value is first used.
        val name = name as MutableState<String>
        val mode = mode as MutableState<Any?>
        val days = days as MutableState<Set<Int>>
        val repeat = repeat as MutableState<Boolean>
        val strict = strict as MutableState<Boolean>
        Column(Modifier.fillMaxWidth().background(AppColors.background).padding(10.dp)) {
            // At step 0 only the kind chooser composes; return@Column ends the column's lambda, so
            // none of the step 1 fields are built.
            if (step.intValue == 0) {
                Text(title, color = AppColors.foreground)
                // The three kinds differ only in the last argument StateSetupLambda receives: 0, 1
                // or 2.
                RoutineEditorButton("Daily", StateSetupLambda(mode, step, 0))
                RoutineEditorButton("Weekly", StateSetupLambda(mode, step, 1))
                RoutineEditorButton("Usage limit", StateSetupLambda(mode, step, 2))
                // Cancel only hides the sheet; the edited states keep their values.
                RoutineEditorButton("Cancel") { (shown as MutableState<Boolean>).value = false }
                return@Column
            }
            // Each keystroke is written straight into name; the test tag lets UI tests find the
            // field.
            TextField(name.value, { name.value = it }, Modifier.fillMaxWidth().testTag("routineName"), label = { Text("Name") })
            // Compared by equality with the usage key: a usage routine gets a minutes counter in
            // place of the time range.
            if (mode.value == LockManager.totalUsageRoutineKey) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Both buttons share limitMinutes and differ only in the second argument, 0
                    // for minus and 1 for plus; the label below reads the count back, e.g. "30
                    // minutes a day".
                    RoutineEditorButton("-", CounterStepAction(limitMinutes, 0))
                    Text("${limitMinutes.intValue} minutes a day", color = AppColors.foreground)
                    RoutineEditorButton("+", CounterStepAction(limitMinutes, 1))
                }
            } else {
                val startText = startText as MutableState<String>
                val startAmPm = startAmPm as MutableState<String>
                val endText = endText as MutableState<String>
                val endAmPm = endAmPm as MutableState<String>
                val editingStart = editingStart as MutableState<Boolean>
                val picking = picking as MutableState<Boolean>
                val rangeSet = rangeSet as MutableState<Boolean>
                // The sheet (RoutineEditContent) shows the time picker for the time being edited.
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The labels join the text and its AM/PM state: startText "9:00" with
                    // startAmPm "AM" reads "From 9:00 AM". Setting editingStart before picking
                    // tells the sheet which end the picker edits.
                    RoutineEditorButton("From ${startText.value} ${startAmPm.value}") { editingStart.value = true; picking.value = true }
                    RoutineEditorButton("To ${endText.value} ${endAmPm.value}") { editingStart.value = false; picking.value = true }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Both presets hand SetTimeRangeLambda the same four time states and rangeSet;
                    // only the last argument differs, 1 for the daytime preset and 0 for the
                    // overnight one.
                    RoutineEditorButton("9 AM - 5 PM", SetTimeRangeLambda({}, startText, startAmPm, endText, endAmPm, rangeSet, 1))
                    RoutineEditorButton("9 PM - 6 AM", SetTimeRangeLambda({}, startText, startAmPm, endText, endAmPm, rangeSet, 0))
                }
            }
            // Every kind except the daily one shows the day row, the usage kind included.
            if (mode.value != LockManager.dailyRoutineKey) {
                Row {
                    LockManager.oneBasedDays.forEach { day ->
                        val on = days.value.contains(day)
                        // Labels use the first three letters of the day name plus a tick when the
                        // day is in the set, so "Monday" in the set shows "Mon ✓". Any day name
                        // shorter than three characters would make substring throw.
                        RoutineEditorButton(LockManager.getDayName(day).substring(0, 3) + if (on) " ✓" else "", ToggleSetLambda(day, days))
                    }
                }
            }
            // Both checkboxes write their states directly; nothing else reacts until Save.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(repeat.value, { repeat.value = it })
                Text("Repeat", color = AppColors.foreground)
                Checkbox(strict.value, { strict.value = it }, Modifier.testTag("strict"))
                Text("Strict mode", color = AppColors.foreground)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // The count is read from the shared apps list, so it updates as entries are added
                // by the buttons beside it.
                RoutineEditorButton("Apps (${apps.size})") { (appsShown as MutableState<Boolean>).value = true }
                // Both suggestion buttons share apps and the suggesting flag; the last argument, 0
                // or 1, picks the group.
                RoutineEditorButton("+ Social apps", AddEntriesLambda(apps, suggesting as MutableState<Boolean>, 0))
                RoutineEditorButton("+ Games", AddEntriesLambda(apps, suggesting as MutableState<Boolean>, 1))
            }
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                RoutineEditorButton("Back", CounterActionLambda(step, 4))
                // Save receives the typed views built above so that it does not cast them again.
                RoutineEditorButton("Save") { save(mode, days, repeat, strict, name) }
            }
        }
    }

    // Clears both results first, so a routine from an earlier save cannot survive into saved or
    // the handler call. Time commit runs before the build, so minutes it writes into startMinutes
    // and endMinutes are in place when UsageRecordLambda, given the same states, reads them.
    private fun save(mode: MutableState<Any?>, days: MutableState<Set<Int>>, repeat: MutableState<Boolean>, strict: MutableState<Boolean>, name: MutableState<String>) {
        val result = result as MutableState<Routine?>
        val usageResult = usageResult as MutableState<UsageRoutine?>
        val rangeSet = rangeSet as MutableState<Boolean>
        val startText = startText as MutableState<String>
        val startAmPm = startAmPm as MutableState<String>
        val endText = endText as MutableState<String>
        val endAmPm = endAmPm as MutableState<String>
        val saved = saved as MutableState<Boolean>
        val saving = saving as MutableState<Boolean>
        result.value = null
        usageResult.value = null
        // rangeSet is passed in two argument places.
        RoutineTimeCommit({}, rangeSet, startText, startAmPm, startMinutes, rangeSet, endText, endAmPm, wrap as MutableState<Boolean>, endMinutes).invoke()
        UsageRecordLambda(
            apps, mode as MutableState<RoutineType>, repeat, days, endMinutes, name, startMinutes, startText,
            startAmPm, endText, endAmPm, strict, result as MutableState<Routine>, limitMinutes,
            usageResult as MutableState<UsageRoutine>, loading as MutableState<Boolean>, detail as MutableState<UiAction>,
            done as MutableState<Boolean>, 0,
        ).invoke()
        // A routine that starts active (limits lifted) needs no activation.
        saved.value = result.value?.isActive ?: usageResult.value?.isActive ?: false
        // saved was set just above from result's isActive when a routine was built, else from
        // usageResult's, else false; e.g. only a usage routine built with isActive true gives
        // true. saving is raised before the handler runs.
        saving.value = true
        // The handler may pass a null callback; the adapter below turns it into a no-op before
        // calling onConfirm.
        val confirm = onConfirm as (Routine?, UsageRoutine?, () -> Any?) -> Unit
        // A fresh handler per save, with a new RoutineManager, an empty list and new states,
        // invoked with the create action and both results. context must be an Activity or the cast
        // throws; the sheet closes only after the call returns.
        RoutineActionHandler(
            RoutineManager(context), SnapshotStateList(), { r, u, cb -> confirm(r, u, cb ?: {}) }, context as Activity, saved, saving,
            step, done as MutableState<Boolean>, mutableStateOf(null), mutableStateOf(null), mutableStateOf(false),
        ).invoke(SnoozePresets.createRoutineAction, result.value, usageResult.value, true)
        (shown as MutableState<Boolean>).value = false
    }
}

/**
 * A clickable Text whose test tag is its label. Modifier order puts the 5 dp margin outside the
 * background and click area and the 7 dp padding inside it.
 */
@Composable
internal fun RoutineEditorButton(label: String, onClick: () -> Any?) {
    Text(
        label,
        Modifier.testTag(label).padding(5.dp).background(AppColors.surface).clickable { onClick() }.padding(7.dp),
        color = AppColors.foreground,
    )
}
