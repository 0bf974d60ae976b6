package app.screen

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// Setters of the app list screen's state holders (the options sheet, the lock dialog, its
// progress, the sort sheet, the filter and the sort mode), called by the list's action handlers.

fun setSheetVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

fun setDialogVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

fun setProgressVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

fun setSortVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

fun setFilterActive(state: MutableState<Boolean>, active: Boolean) {
    state.value = active
}

fun setSortMode(state: MutableIntState, mode: Int) {
    state.intValue = mode
}
