/*
 * Serves as a single-argument callback whose argument type, and whose effect on the three shared
 * states, depend on variant: a LazyListScope to fill, a Pair to store, or a UiAction to match.
 * Each branch casts value and throws ClassCastException if it has a different type.
 */
package app.mitaria

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.grass.SnoozePresets
import app.grass.UiAction

/**
 * [variant] 0 fills the routine list, 1 receives a picked pair,
 * any other value handles a dialog action.
 */
class LazyListBuilder(
    private val first: MutableState<Any?>,
    private val second: MutableState<Any?>,
    private val third: MutableState<Any?>,
    private val variant: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                val scope = value as LazyListScope
                scope.item(content = RoutineListSections.intro)
                scope.item(content = RoutineListSections.dailyTitle)
                val dailyKeys = Routines.dailyRoutines.keys.toList()
                // Daily cards use first and second, usage cards third and second, so second is
                // shared by both sections.
                val dailyContent = LazyItemContent(dailyKeys, first, second, 0)
                // Keys are snapshotted when the list is built, so later changes to the map need a
                // rebuild.
                scope.items(dailyKeys.size) { index -> dailyContent.Content(index) }
                scope.item(content = RoutineListSections.usageTitle)
                val usageKeys = Routines.usageRoutines.keys.toList()
                val usageContent = LazyItemContent(usageKeys, third, second, 1)
                scope.items(usageKeys.size) { index -> usageContent.Content(index) }
                scope.item(content = RoutineListSections.footer)
            }
            1 -> {
                val pair = value as Pair<*, *>
                first.value = SnoozePresets.muteDurationSecondary
                second.value = pair
                third.value = false
            }
            else -> {
                val action = value as UiAction
                if (action == SnoozePresets.primaryAction) {
                    first.value = true
                } else if (action == SnoozePresets.secondaryAction) {
                    second.value = true
                }
                // third is cleared whichever action arrived, including one that matches neither
                // preset.
                third.value = false
            }
        }
    }
}
