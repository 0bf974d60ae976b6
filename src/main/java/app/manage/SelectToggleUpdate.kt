/*
 * Applies one fixed change, picked by kind, to the state in flag and returns Unit, except kind 5,
 * which returns the stored list. Every other kind dereferences flag with !!, so a null flag throws
 * there.
 */
package app.manage

import app.callbacks.VoidCallback
import androidx.compose.runtime.MutableState as StateHolder
import app.flow.EmptySets
import app.grass.SnoozePresets
import app.lockstate.LockState

/**
 * Updates a single state, chosen by [kind]: sets it, toggles it or resets it.
 *
 * Kind 5 only reads the state and returns its list (null when there is no state).
 */
class SelectToggleUpdate(
    private val kind: Int,
    private val flag: StateHolder<Any?>?, // target state
) : VoidCallback {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> { flag!!.value = true; Unit }
            1 -> { flag!!.value = true; Unit }
            2 -> { flag!!.value = true; Unit }
            3 -> { flag!!.value = true; Unit }
            4 -> { flag!!.value = true; Unit }
            // The stored value must be a List or null, or the cast throws.
            5 -> flag?.value as List<*>?
            6 -> { flag!!.value = true; Unit }
            7 -> { flag!!.value = true; Unit }
            // The toggle kinds 8, 25 to 27 and the else branch need a non-null Boolean: true
            // becomes false and false becomes true.
            8 -> { flag!!.value = !(flag!!.value as Boolean); Unit }
            9 -> { flag!!.value = true; Unit }
            10 -> { flag!!.value = true; Unit }
            11 -> { flag!!.value = true; Unit }
            12 -> { flag!!.value = true; Unit }
            13 -> { flag!!.value = true; Unit }
            // Writes the negation of LockState.isLocked(flag), so when that call reports true the
            // value becomes false.
            14 -> { flag!!.value = !LockState.isLocked(flag!!); Unit }
            15 -> { flag!!.value = !LockState.isLocked(flag!!); Unit }
            16 -> { flag!!.value = true; Unit }
            17 -> { flag!!.value = true; Unit }
            18 -> { flag!!.value = true; Unit }
            // Writes a Set built from EmptySets.empty.
            19 -> { flag!!.value = EmptySets.empty.toSet(); Unit }
            // Kinds 20 and 23 write snoozeNever, and kinds 21 and 24 write unmuteNever.
            20 -> { val option = SnoozePresets.snoozeNever; val defaults = EmptySets.empty; flag!!.value = option; Unit }
            21 -> { val option = SnoozePresets.unmuteNever; val defaults = EmptySets.empty; flag!!.value = option; Unit }
            22 -> { flag!!.value = EmptySets.empty.toSet(); Unit }
            23 -> { val option = SnoozePresets.snoozeNever; val defaults = EmptySets.empty; flag!!.value = option; Unit }
            24 -> { val option = SnoozePresets.unmuteNever; val defaults = EmptySets.empty; flag!!.value = option; Unit }
            25 -> { flag!!.value = !(flag!!.value as Boolean); Unit }
            26 -> { flag!!.value = !(flag!!.value as Boolean); Unit }
            27 -> { flag!!.value = !(flag!!.value as Boolean); Unit }
            28 -> { flag!!.value = true; Unit }
            else -> { flag!!.value = !(flag!!.value as Boolean); Unit }
        }
    }
}
