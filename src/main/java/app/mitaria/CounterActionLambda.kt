/*
 * Maps kind to one action on counter: kinds 0 and 1 call LockState.applyStep with 2 and 1, and
 * kinds 2, 3 and any other kind call h with -1, 1 and 0.
 */
package app.mitaria

import app.lockstate.LockState
import t0.b0_2
import t0.h

class CounterActionLambda(
    private val counter: b0_2,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> LockState.applyStep(counter, 2)
            1 -> LockState.applyStep(counter, 1)
            2 -> counter.h(-1)
            3 -> counter.h(1)
            else -> counter.h(0)
        }
        return Unit
    }
}
