package app.flow

import androidx.compose.runtime.Composer
import app.ui.layout.ClickHandler

/** PremiumFeatureCard invoker – bridges the captured arguments to the positional composable call. */
internal class ScreenInvoker(private val title: String, private val subtitle: String, private val startTime: Long, private val endTime: Long, private val minTime: Long, private val maxTime: Long, private val modifier: ClickHandler, private val onClick: () -> Unit, private val changedFlags: Int, private val changedFlagsExtra: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, p1: Any?): Any {
        // Throws ClassCastException unless the composer argument is a Composer.
        val c = composer as Composer
        (p1 as Number).toInt()
        // Setting bit 0 of the changed flags forces the restarted call to recompose instead of
        // skipping.
        PremiumFeatureCard(title, subtitle, startTime, endTime, minTime, maxTime, modifier, onClick, c, ComposeRuntime.updateChangedFlags(changedFlags or 1), changedFlagsExtra)
        return Unit
    }
}
