/*
 * A no-argument action that reads four state holders at the moment it runs, not when it is built,
 * and hands their current values to the row handler stored in owner.
 */
package app.overlay

import app.flow.RoutineActionHandler as ItemRow
import app.grass.UiAction
import app.lock.Routine
import app.lock.UsageRoutine
import androidx.compose.runtime.MutableState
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
    // kind is never compared, so every instance takes the else path; a null action state makes the
    // !! throw.
    when (kind) {
      else -> {
        val action = (callback as MutableState<*>).value as UiAction?
        val route = (scope as MutableState<*>).value as Routine?
        val count = (label as MutableState<*>).value as UsageRoutine?
        val visible = (flow as MutableState<*>).value as Boolean
        (owner as ItemRow).invoke(action!!, route, count, visible)
      }
    }
    return Unit
  }
}
