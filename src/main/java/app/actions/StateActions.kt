package app.actions

import androidx.compose.runtime.MutableState
import app.core.FilterOptions

/**
 * The filter sheets' taps on one state: the "All" categories row (kinds 19, 22: all eight, or none
 * once all are picked), the two orders (20 and 23: the first, 21 and 24: the second) and the list
 * screen's background (7: closes it).
 */
class StateAction(private val kind: Int, state: MutableState<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    private val state = state as MutableState<Any?>

    override fun invoke() {
        when (kind) {
            19, 22 -> state.value = if ((state.value as Set<*>).size >= 8) emptySet<Any?>() else FilterOptions.allGroups
            20, 23 -> state.value = FilterOptions.firstDirection()
            21, 24 -> state.value = FilterOptions.secondDirection()
            else -> state.value = false
        }
    }
}

/** Taps that set two states: the scrim closes both sheets (19, 24); the sort keys (20 to 22: none, first, second). */
class PairedStateAction(first: MutableState<*>, second: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    private val first = first as MutableState<Any?>
    @Suppress("UNCHECKED_CAST")
    private val second = second as MutableState<Any?>

    override fun invoke() {
        when (kind) {
            20 -> first.value = null
            21 -> first.value = FilterOptions.firstSortOption
            22 -> first.value = FilterOptions.secondSortOption
            else -> {
                first.value = false
                second.value = false
            }
        }
    }
}
