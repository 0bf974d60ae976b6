/*
 * Copies five pieces of filter state from Compose states into properties, then asks
 * LockManager.filterApps for the matching list and publishes it. Branch 0 and every other branch
 * run the same steps and differ only in which properties receive the copies. The order matters:
 * the properties are written before filtering, and outputState is set before resultState becomes
 * true. A reader reacting to resultState therefore finds the new list already in place.
 */
package app.flow

import androidx.compose.runtime.MutableState
import app.grass.Caption
import app.grass.DayRuleOption
import app.grass.SnoozePresets
import app.lock.LockManager

/** Stores the chosen filter settings and publishes the filtered list. */
class StateSyncAction(
    private val selectedState: MutableState<Any?>,
    private val currentItemState: MutableState<Any?>,
    private val modeState: MutableState<Any?>,
    private val targetState: MutableState<Any?>,
    private val itemsState: MutableState<Any?>,
    private val outputState: MutableState<Any?>,
    private val resultState: MutableState<Any?>,
    private val branch: Int,
) : () -> Unit {

    override operator fun invoke() {
        if (branch == 0) {
            filterTypes = selectedState.value as Set<Caption>
            selectedFilterType = currentItemState.value as Caption?
            defaultSortOrder = modeState.value as DayRuleOption
            defaultFilterType = targetState.value as Caption
            filterGroup = itemsState.value as List<Caption>
            // The filter receives the selected set as a list in the set's iteration order, a fixed
            // false, the target Caption and the item list.
            val filtered = LockManager.filterApps(
                (selectedState.value as Set<Caption>).toList(),
                false,
                targetState.value as Caption,
                itemsState.value as List<Caption>,
            )
            // The result is reversed for every mode except snoozeNever, so a filtered [A, B, C] is
            // published as [C, B, A] unless the mode equals snoozeNever.
            outputState.value = (if (modeState.value != SnoozePresets.snoozeNever) {
                filtered.reversed()
            } else {
                filtered
            })
            resultState.value = true
        } else {
            filterTypeSet = selectedState.value as Set<Caption>
            selectedSortOrder = currentItemState.value as Caption?
            sortOrder = modeState.value as DayRuleOption
            filterType = targetState.value as Caption
            filterGroupItems = itemsState.value as List<Caption>
            val filtered = LockManager.filterApps(
                (selectedState.value as Set<Caption>).toList(),
                false,
                targetState.value as Caption,
                itemsState.value as List<Caption>,
            )
            outputState.value = (if (modeState.value != SnoozePresets.snoozeNever) {
                filtered.reversed()
            } else {
                filtered
            })
            resultState.value = true
        }
    }
}
