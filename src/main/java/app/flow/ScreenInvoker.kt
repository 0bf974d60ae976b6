/*
 * Wraps a PremiumFeatureCard call as a two-argument function that takes a composer and flags, and
 * passes the captured text, modifier and click handler through.
 */
package app.flow

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.PaddingValues as ClickHandler
import androidx.compose.ui.graphics.Color

/** PremiumFeatureCard invoker – bridges the captured arguments to the positional composable call. */
internal class ScreenInvoker(private val title: String, private val subtitle: String, private val startTime: Long, private val endTime: Long, private val minTime: Long, private val maxTime: Long, private val modifier: ClickHandler, private val onClick: () -> Unit, private val changedFlags: Int, private val changedFlagsExtra: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, p1: Any?): Any {
        val c = composer as Composer
        (p1 as Number).toInt()
        // Each Long is a packed color value and is turned into a Color through toULong before the
        // call.
        c6.lowered(c) { PremiumFeatureCard(title, subtitle, Color(startTime.toULong()), Color(endTime.toULong()), Color(minTime.toULong()), Color(maxTime.toULong()), modifier, onClick) }
        return Unit
    }
}
