package app.ui.anim

import kotlin.jvm.internal.Lambda

/**
 * Reads [state] and, depending on [kind], applies it to the argument or calls the function it holds.
 */
public class StateSetterLambda(public val state: t0.O0_2, public val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                (p1 as M0.L_2).b((state.value as Number).toFloat())
                return Unit
            }
            1 -> {
                // The state holds a function; its result is cast to Float, so a function returning
                // anything else throws here.
                val floatValue = (p1 as Number).toFloat()
                return (state.value as (Any?) -> Any?).invoke(floatValue) as Float
            }
            else -> {
                val offset = (p1 as L0.c_2).a
                (state.value as (Any?) -> Any?).invoke(L0.c_2(offset))
                return Unit
            }
        }
    }
}
