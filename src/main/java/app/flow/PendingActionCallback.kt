/*
 * One callback type serves three jobs, picked by mode. Mode 0 updates the sort and filter states
 * after a Boolean result. Mode 1 forwards two string states to a (String, String?) callback. Any
 * other mode draws content and then, when a predicate holds, overlays a path filled with a brush,
 * optionally mirrored. The untyped fields first, second and callback are cast on each call, so
 * their runtime types must match the mode.
 */
package app.flow

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import app.screen.setFilterActive
import app.screen.setSortMode
import app.screen.setSortVisible

class PendingActionCallback : (Any?) -> Unit {

    private val mode: Int
    private val enabled: Boolean
    private val first: Any?
    private val second: Any?
    private val callback: Any?

    constructor(callback: () -> Boolean, enabled: Boolean, first: Path, second: Brush) {
        // The drawing constructor always selects the drawing branch.
        this.mode = 2
        this.callback = callback
        this.enabled = enabled
        this.first = first
        this.second = second
    }

    /**
     * Here mode comes from the caller. Mode 0 expects callback to be a MutableIntState and first
     * and second to be MutableState<Boolean>. Mode 1 expects first and second to be string states
     * and callback to be a two-argument function.
     */
    constructor(
        enabled: Boolean,
        callback: Any?,
        first: MutableState<*>,
        second: MutableState<*>,
        mode: Int
    ) {
        this.mode = mode
        this.enabled = enabled
        this.callback = callback
        this.first = first
        this.second = second
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(event: Any?) {
        val booleanValue: Boolean
        when (mode) {
            // The event must be a Boolean, otherwise the cast throws.
            0 -> {
                booleanValue = event as Boolean
                if (!enabled) {
                    setSortMode(callback as MutableIntState, 1)
                    setFilterActive(first as MutableState<Boolean>, true)
                }
                if (booleanValue) {
                    setSortVisible(second as MutableState<Boolean>, true)
                }
                return
            }

            1 -> {
                // When enabled is false, mode 1 ignores the event and calls nothing.
                if (enabled) {
                    val pref: String = (first as MutableState<String>).value
                    val time: String? = (second as MutableState<String?>).value
                    (callback as (String, String?) -> Unit).invoke(pref, time)
                }
                return
            }

            else -> {
                val scope = event as ContentDrawScope
                // The content is drawn before the path so the path appears on top of it.
                scope.drawContent()
                val hasReminder = (callback as () -> Boolean).invoke()
                if (hasReminder) {
                    val brush = second as Brush
                    val path = first as Path
                    if (enabled) {
                        // Mirror horizontally around the center before drawing the path
                        val pivot = scope.center
                        val drawContext = scope.drawContext
                        // Restoring the canvas and size in finally keeps the flip out of later
                        // drawing even if drawPath throws.
                        val savedSize = drawContext.size
                        drawContext.canvas.save()
                        try {
                            drawContext.transform.scale(
                                -1f,
                                1f,
                                pivot
                            )
                            scope.drawPath(path, brush)
                        } finally {
                            drawContext.canvas.restore()
                            drawContext.size = savedSize
                        }
                    } else {
                        // Without enabled, the path is drawn in its own orientation.
                        scope.drawPath(path, brush)
                    }
                }
                return
            }
        }
    }
}
