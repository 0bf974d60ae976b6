/*
 * Writes a preset value into target, then a flag or a set into loading, with kind choosing both.
 * Most kinds set loading to true and kind 6 sets it to false. Kinds 20 to 22 instead treat loading
 * as a set holding at most one of two exclusive options.
 */
package app.manage

import app.callbacks.VoidCallback
import androidx.compose.runtime.MutableState as StateHolder
import app.flow.EmptySets
import app.grass.SnoozePresets
import app.grass.UiAction
import app.lockstate.LockState
import app.lock.LockManager

/** Sets [target] to a value chosen by [kind] and then updates [loading]. */
class SelectStateUpdate(
    private val target: StateHolder<Any?>,
    private val loading: StateHolder<Any?>,
    private val kind: Int,
) : VoidCallback {
    override fun invoke() {
        val emptySet = EmptySets.empty
        when (kind) {
            // The value written is a Set built from LockManager.oneBasedDays.
            0 -> { target.value = LockManager.oneBasedDays.toSet(); loading.value = true }
            1 -> { target.value = SnoozePresets.dismissAction; loading.value = true }
            2 -> { LockState.clearState(target); loading.value = true }
            // target ends as the set {6, 7}, since the empty set written first is replaced within
            // the same call.
            3 -> { target.value = emptySet; target.value = setOf(6, 7); loading.value = true }
            // target likewise ends as {1, 2, 3, 4, 5}.
            4 -> { target.value = emptySet; target.value = setOf(1, 2, 3, 4, 5); loading.value = true }
            5 -> { target.value = true; loading.value = true }
            6 -> { target.value = true; loading.value = false }
            // target is kept only when it already equals retainedAction; any other UiAction, or
            // null, becomes dismissAction. For example, editAction in gives dismissAction out.
            // Kind 10 does the same.
            7 -> { val v = if ((target.value as UiAction?) != SnoozePresets.retainedAction) SnoozePresets.dismissAction else target.value as UiAction?; target.value = v; loading.value = true }
            8 -> { target.value = SnoozePresets.confirmAction; loading.value = true }
            9 -> { target.value = SnoozePresets.applyAction; loading.value = true }
            10 -> { val v = if ((target.value as UiAction?) != SnoozePresets.retainedAction) SnoozePresets.dismissAction else target.value as UiAction?; target.value = v; loading.value = true }
            11 -> { target.value = SnoozePresets.confirmAction; loading.value = true }
            12 -> { target.value = SnoozePresets.applyAction; loading.value = true }
            13 -> { target.value = SnoozePresets.editAction; loading.value = true }
            14 -> { target.value = SnoozePresets.dismissAction; loading.value = true }
            15 -> { target.value = SnoozePresets.removeAction; loading.value = true }
            16 -> { target.value = SnoozePresets.dismissAction; loading.value = true }
            17 -> { target.value = SnoozePresets.addAction; loading.value = true }
            18 -> { target.value = null; loading.value = true }
            19 -> { val defaults = EmptySets.empty; target.value = null; loading.value = true }
            // Kinds 20 to 22 need loading to hold a Set, or the casts throw. This kind removes
            // both exclusive options and clears target, so neither stays selected.
            20 -> { val defaults = EmptySets.empty; target.value = null; loading.value = (loading.value as Set<Any?>) - SnoozePresets.firstExclusiveOption; loading.value = (loading.value as Set<Any?>) - SnoozePresets.secondExclusiveOption }
            // Selecting one exclusive option removes the other first, so loading never holds both
            // after this call; for example, {second} becomes {first}.
            21 -> { val option = SnoozePresets.firstExclusiveOption; val defaults = EmptySets.empty; target.value = option; loading.value = (loading.value as Set<Any?>) - SnoozePresets.secondExclusiveOption; loading.value = (loading.value as Set<Any?>) + option }
            // Mirror of kind 21 for the second option.
            22 -> { val option = SnoozePresets.secondExclusiveOption; val defaults = EmptySets.empty; target.value = option; loading.value = (loading.value as Set<Any?>) - SnoozePresets.firstExclusiveOption; loading.value = (loading.value as Set<Any?>) + option }
            23 -> { target.value = null; loading.value = true }
            24 -> { val defaults = EmptySets.empty; target.value = null; loading.value = true }
            25 -> { target.value = SnoozePresets.dismissAction; loading.value = true }
            26 -> { target.value = SnoozePresets.addAction; loading.value = true }
            27 -> { target.value = SnoozePresets.dismissAction; loading.value = true }
            28 -> { target.value = SnoozePresets.editAction; loading.value = true }
            else -> { target.value = SnoozePresets.removeAction; loading.value = true }
        }
    }
}
