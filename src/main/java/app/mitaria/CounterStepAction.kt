/*
 * For kind 0, passes counter.g() minus 15 to counter.h, and for any other kind passes g() plus 15.
 * g is read before h runs.
 */
package app.mitaria

import androidx.compose.runtime.MutableIntState
import t0.g
import t0.h

class CounterStepAction(
    private val counter: MutableIntState,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> counter.h(counter.g() - 15)
            else -> counter.h(counter.g() + 15)
        }
        return Unit
    }
}
