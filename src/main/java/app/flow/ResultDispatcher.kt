package app.flow

import androidx.compose.runtime.MutableState
import app.lock.Routine
import app.lock.UsageRoutine

/**
 * Reads daysToLock from the current state value and hands it to the callback. It sits in the
 * pair's first slot for kind 0 and in the second slot for any other kind, with the other slot
 * null.
 */
class ResultDispatcher(
    private val kind: Int,
    private val callback: (Pair<Any?, Any?>) -> Unit,
    private val source: MutableState<Any?>
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> callback.invoke(Pair((source.value as Routine).daysToLock, null))
            else -> callback.invoke(Pair(null, (source.value as UsageRoutine).daysToLock))
        }
    }
}
