package app.overlay

import app.callbacks.ItemRow
import app.grass.UiAction
import app.lock.Routine
import app.lock.UsageRoutine
import app.screen.MutableState
import app.unit.Direction
import kotlin.jvm.internal.Lambda

class DeferredAction(
    val owner: Any,
    val callback: Any,
    val scope: Any,
    val label: Any,
    val flow: Any,
    val kind: Int,
) : Lambda<Any>(0), () -> Any {
  override fun invoke(): Any {
    when (kind) {
      0 -> {
        val cb = callback as () -> Any?
        val properties = scope as ContentLambdaFlag
        val testTag = label as String
        val direction = flow as Direction
        (owner as OverlayView).show(cb, properties, testTag, direction)
      }
      else -> {
        // All four states are read at invocation time, so the row sees current values; only the
        // Boolean must be non-null.
        val action = (callback as MutableState<*>).value as UiAction?
        val route = (scope as MutableState<*>).value as Routine?
        val count = (label as MutableState<*>).value as UsageRoutine?
        val visible = (flow as MutableState<*>).value as Boolean
        (owner as ItemRow).onAction(action, route, count, visible)
      }
    }
    return Unit
  }
}
