/*
 * Each setter writes its value into the state holder it is given, so Compose readers of that state
 * see the new value on their next recomposition. The Boolean setters take MutableState<in
 * Boolean>, so a holder typed over a supertype such as Any? is accepted as well.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** Setters of the screens' `by mutableStateOf` flags and counters, called from their handlers. */
object ImageComposables {
    fun setFlag(state: MutableState<in Boolean>, value: Boolean) { state.value = value }
    fun setConfirmed(state: MutableState<in Boolean>, value: Boolean) { state.value = value }
    fun setAccepted(state: MutableState<in Boolean>, value: Boolean) { state.value = value }
    fun setContinued(state: MutableState<in Boolean>, value: Boolean) { state.value = value }
    fun setDialogVisible(state: MutableState<in Boolean>, value: Boolean) { state.value = value }
    fun setLoading(state: MutableState<in Boolean>, value: Boolean) { state.value = value }
    fun setBusy(state: MutableState<in Boolean>, value: Boolean) { state.value = value }
    fun setPromptVisible(state: MutableState<in Boolean>, value: Boolean) { state.value = value }
    fun setHasPendingAction(state: MutableState<in Boolean>, value: Boolean) { state.value = value }
    /**
     * Unlike the setters below, this writes a boxed Int through value, so it works with any
     * MutableState whose type accepts Int.
     */
    fun setInt(state: MutableState<in Int>, value: Int) { state.value = value }
    /**
     * These four write intValue, which stores the number without boxing it.
     */
    fun updateCount(state: MutableIntState, value: Int) { state.intValue = value }
    fun setDisplayMode(state: MutableIntState, value: Int) { state.intValue = value }
    fun setIndex(state: MutableIntState, value: Int) { state.intValue = value }
    fun setPosition(state: MutableIntState, value: Int) { state.intValue = value }
    fun setVisible(state: MutableState<in Boolean>, value: Boolean) { state.value = value }
    fun setExpanded(state: MutableState<in Boolean>, value: Boolean) { state.value = value }
}
