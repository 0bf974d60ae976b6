package sheets

import androidx.compose.runtime.MutableState
import app.flow.StateSetter
import app.mitaria.NoOpAction

/** Taps that a sheet takes so they do not reach the scrim behind it. */
object EmptyActions {
    val sheetTap: () -> Unit = NoOpAction.first
    val screenTap: () -> Unit = NoOpAction.second
}

/** A sheet button's action on two states: StateSetter's modes (value state, busy flag). */
class PairStateAction(
    private val first: MutableState<Any?>,
    private val second: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        StateSetter(first, second as MutableState<Boolean>, kind).invoke()
    }
}

/** The notice-interval sheet's Save: stores the chosen interval and closes the sheet. */
class TripleStateAction(
    private val option: MutableState<Any?>,
    private val shown: MutableState<Any?>,
    private val sheet: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        app.lock.AppLockStore.notificationsBeforeUnlock = option.value as app.grass.LabelHolder
        shown.value = false
        sheet.value = false
    }
}
