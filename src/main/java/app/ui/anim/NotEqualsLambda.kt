package app.ui.anim

import handlers.EffectResult
import kotlin.jvm.internal.Lambda

/**
 * Kind 0 tells whether the argument differs from the current state value;
 * any other kind creates the effect result for [state].
 */
public class NotEqualsLambda(public val state: Z.d0_2, public val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(newItem: Any?): Any? {
        when (kind) {
            // Compares with equals, so a null argument differs from any non-null current value.
            0 -> return newItem != state.b.value
            else -> return EffectResult(state, 2)
        }
    }
}
