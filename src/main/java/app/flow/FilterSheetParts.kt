package app.flow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.core.FilterOptions
import app.grass.Caption

// The filter sheets' (SettingsScreen) chips and taps. The chips are the app list's filter chips.

@Composable
fun SelectableChip(selected: Boolean, item: Caption, onClick: (Caption) -> Unit) = FilterChip(selected, item, onClick)

@Composable
fun ToggleChip(selected: Boolean, item: Caption, onClick: (Caption) -> Unit) = FilterTextChip(selected, item, onClick)

@Composable
fun ModeChip(selected: Boolean, mode: Caption, onClick: (Caption) -> Unit) = FilterTagChip(selected, mode, onClick)

/** A single usage mode (more than / less than): it reads one point, so only the first is kept. */
class ModeSelectAction(mode: MutableState<*>, points: MutableState<*>, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    private val mode = mode as MutableState<Any?>
    @Suppress("UNCHECKED_CAST")
    private val points = points as MutableState<Any?>

    override fun invoke(item: Any?) {
        mode.value = item
        points.value = (points.value as List<*>).take(1).ifEmpty { listOf(FilterOptions.listItemOne) }
    }
}

/** Sheet 1's last category chip (kind 0) and its range chip (kind 1). */
class SingleStateCallback(private val kind: Int, state: MutableState<*>) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    private val state = state as MutableState<Any?>

    override fun invoke(item: Any?) {
        if (kind == 0) {
            val picked = state.value as Set<*>
            state.value = if (item in picked) picked - item else picked + item
        } else {
            state.value = item
        }
    }
}

/** The sheet's header button: every filter back to its default (all categories, between 0m and 5h+, first order, no sort key). */
class HeaderButtonAction(
    selected: MutableState<*>, direction: MutableState<*>, sort: MutableState<*>, mode: MutableState<*>, points: MutableState<*>,
    private val kind: Int
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    private val states = listOf(selected, direction, sort, mode, points) as List<MutableState<Any?>>

    override fun invoke() {
        states[0].value = FilterOptions.allGroups
        states[1].value = FilterOptions.firstDirection()
        states[2].value = null
        states[3].value = FilterOptions.rangeMode()
        states[4].value = listOf(FilterOptions.listItemOne, FilterOptions.listItemFive)
    }
}

/** Confirm: the sheet closes; its states keep what was picked for the list to read. */
class ConfirmAction(
    selected: MutableState<*>, sort: MutableState<*>, direction: MutableState<*>, mode: MutableState<*>, points: MutableState<*>,
    firstState: MutableState<*>, secondState: MutableState<*>, private val kind: Int
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    private val sheets = listOf(firstState, secondState) as List<MutableState<Any?>>

    override fun invoke() {
        for (sheet in sheets) sheet.value = false
    }
}

/** Taps on a sheet itself are taken there, so they do not reach the scrim that closes it. */
object SheetClickHandlers {
    val primarySheet: () -> Unit = {}
    val secondarySheet: () -> Unit = {}
    val listSheet: () -> Unit = {}
}
