package app.lockstate

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.time.CheckTimeCallback
import app.time.NetworkTime

/**
 * One home for the flags and state readers that the files import as `LockState` from several
 * packages (app.lockstate, lock, app.lock, app.resources …).
 */
object LockState {
    /** Set when a purchase is confirmed while the lock dialog waits on it (lockTimer). */
    @JvmField var unlockConfirmed = false

    /** Set when the wait for an ad-free purchase runs out without the screen turning on. */
    @JvmField var timeoutElapsed = false

    /** Whether a routine is paused. */
    @JvmStatic fun isBlocked(state: MutableState<Boolean>): Boolean = state.value

    /** Whether a routine is set to run without an end. */
    @JvmStatic fun isForced(state: MutableState<Boolean>): Boolean = state.value

    @JvmStatic fun isEnabled(state: MutableState<Boolean>): Boolean = state.value

    @JvmStatic fun isLocked(state: MutableState<*>): Boolean = state.value == true

    /** Runs the time check (attempt [attempt]) and hands its result to [callback]. */
    @JvmStatic fun schedule(attempt: Int, callback: CheckTimeCallback) = NetworkTime.fetchDateTime(attempt, callback)

    /** Moves the routine editor to step [step]. */
    @JvmStatic fun applyStep(counter: MutableIntState, step: Int) { counter.intValue = step }

    /** Empties a state (the select setters' option state). */
    @JvmStatic fun clearState(state: MutableState<Any?>) { state.value = null }

    /** Clears a flag, e.g. the routine editor's app-suggestion menu. */
    @JvmStatic fun resetState(state: MutableState<Boolean>) { state.value = false }
}
