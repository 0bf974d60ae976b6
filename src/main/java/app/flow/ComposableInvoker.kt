package app.flow

import androidx.compose.runtime.Composer

/** ProgressStep invoker – bridges the captured arguments to the positional composable call. */
internal class ComposableInvoker(private val startIndex: Int, private val endIndex: Int, private val enabled: Boolean, private val onAction: (Any?) -> Unit, private val changedFlags: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, p1: Any?): Any {
        val c = composer as Composer
        (p1 as Number).toInt()
        // Setting bit 0 of the changed flags forces recomposition of ProgressStep instead of a
        // skip.
        c6.lowered(c) { ProgressStep(startIndex, endIndex, enabled, onAction) }
        return Unit
    }
}
