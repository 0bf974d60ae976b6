/*
 * Selection and dialog callbacks share two MutableState slots whose meaning depends on branch. For
 * branches 0 to 5, the slots hold a current Caption and a list of selected Captions. Later
 * branches use the second slot as a Boolean flag and pass the first slot to ImageComposables
 * helpers. Each write replaces the state value with a new list or value rather than changing the
 * old one in place. Every cast assumes the caller stored the expected type; a mismatch throws
 * ClassCastException.
 */
package app.flow

import androidx.compose.runtime.MutableState
import app.grass.SnoozePresets
import app.grass.UiAction
import app.grass.Caption
import app.lock.AppLockStore
import app.ui2.ImageComposables

/** Selection and dialog-result callbacks, chosen by [branch]. */
class SelectionHandler(
    private val valueState: MutableState<Any?>,
    private val listState: MutableState<Any?>,
    private val branch: Int,
) : (Any?) -> Unit {

    override operator fun invoke(obj: Any?) {
        when (branch) {
            // Branches 0, 1, 3 and 4 switch the current option and trim the list to its first
            // entry, so [A, B] becomes [A]. An empty list throws IndexOutOfBoundsException.
            0 -> {
                valueState.value = obj as Caption
                listState.value = listOf((listState.value as List<*>)[0])
            }

            1 -> {
                valueState.value = obj as Caption
                listState.value = listOf((listState.value as List<*>)[0])
            }

            // Unless the current option equals the between label, a tap replaces the list with
            // just the tapped item.
            2 -> {
                val newSelected = obj as Caption
                // The range option keeps at most two selected items.
                if (valueState.value != SnoozePresets.betweenLabel) {
                    listState.value = listOf(newSelected)
                } else if ((listState.value as List<*>).size == 2) {
                    if ((listState.value as List<*>).contains(newSelected)) {
                        val mutable = (listState.value as Collection<*>).toMutableList()
                        mutable.remove(newSelected)
                        listState.value = mutable
                    } else {
                        // Tapping a new item keeps the first entry and replaces the second, so [A,
                        // B] with C becomes [A, C], written in two steps.
                        listState.value = listOf((listState.value as List<*>)[0])
                        listState.value = (listState.value as Collection<*>).plus(
                            newSelected,
                        )
                    }
                } else if (!(listState.value as List<*>).contains(newSelected)) {
                    listState.value = (listState.value as Collection<*>).plus(
                        newSelected,
                    )
                }
            }

            3 -> {
                valueState.value = obj as Caption
                listState.value = listOf((listState.value as List<*>)[0])
            }

            4 -> {
                valueState.value = obj as Caption
                listState.value = listOf((listState.value as List<*>)[0])
            }

            // Branch 5 follows exactly the same rules as branch 2.
            5 -> {
                val newSelected = obj as Caption
                // The range option keeps at most two selected items.
                if (valueState.value != SnoozePresets.betweenLabel) {
                    listState.value = listOf(newSelected)
                } else if ((listState.value as List<*>).size == 2) {
                    if ((listState.value as List<*>).contains(newSelected)) {
                        val mutable = (listState.value as Collection<*>).toMutableList()
                        mutable.remove(newSelected)
                        listState.value = mutable
                    } else {
                        listState.value = listOf((listState.value as List<*>)[0])
                        listState.value = (listState.value as Collection<*>).plus(
                            newSelected,
                        )
                    }
                } else if (!(listState.value as List<*>).contains(newSelected)) {
                    listState.value = (listState.value as Collection<*>).plus(
                        newSelected,
                    )
                }
            }

            // Stores a fixed question string in the first slot and sets the second slot to true.
            6 -> {
                valueState.value = "What are routines?"
                listState.value = true
            }

            // Only the confirm action marks the value as confirmed, but every action clears the
            // flag afterwards.
            7 -> {
                if (obj as UiAction == SnoozePresets.confirmAction) {
                    ImageComposables.setConfirmed(valueState, true)
                }
                listState.value = false
            }

            8 -> {
                if (obj as UiAction == SnoozePresets.acceptAction) {
                    ImageComposables.setAccepted(valueState, true)
                }
                listState.value = false
            }

            // Unlike branches 7 and 8, accepting leaves the flag as it is; only the dismiss action
            // clears it, and any other action changes nothing.
            9 -> {
                val action = obj as UiAction
                if (action == SnoozePresets.acceptAction) {
                    ImageComposables.setAccepted(valueState, true)
                } else if (action == SnoozePresets.dismissAction) {
                    listState.value = false
                }
            }

            // Stores the given string and sets the flag to true.
            10 -> {
                valueState.value = obj as String
                listState.value = true
            }

            else -> {
                // The fallback, used for branch 11 and any higher value, marks continued only for
                // the continue action. Whatever the action, it then clears the flag and sets
                // AppLockStore.showOnboarding to false.
                if (obj as UiAction == SnoozePresets.continueAction) {
                    ImageComposables.setContinued(valueState, true)
                }
                listState.value = false
                AppLockStore.showOnboarding = false
            }
        }
    }
}
