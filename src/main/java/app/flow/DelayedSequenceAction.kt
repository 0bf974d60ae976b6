package app.flow

import androidx.compose.runtime.MutableState
import app.lock.Routine
import app.lock.UsageRoutine
import app.mitaria.SetFlagLambda
import kotlinx.coroutines.delay

/**
 * Runs a timed sequence. It calls beforeDelay, then after 2 seconds runs block with the first two
 * states, then after 5 more seconds calls afterDelay, about 7 seconds in all.
 */
suspend fun delayedSequence(
    beforeDelay: () -> Unit,
    block: (Routine?, UsageRoutine?, SetFlagLambda) -> Unit,
    afterDelay: () -> Unit,
    firstState: MutableState<Any?>,
    secondState: MutableState<Any?>,
    thirdState: MutableState<Any?>
) {
    beforeDelay.invoke()
    delay(2000)
    // The two casts throw if the states hold values of other types, while null passes through as
    // null.
    block.invoke(
        firstState.value as Routine?,
        secondState.value as UsageRoutine?,
        SetFlagLambda(afterDelay, thirdState, 3)
    )
    delay(5000)
    afterDelay.invoke()
}
