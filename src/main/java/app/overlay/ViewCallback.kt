/*
 * One-argument overlay callbacks: kind 0 passes on parent coordinates, kind 1 stores a content
 * size and repositions, and other kinds run a block on the view's handler thread.
 */
package app.overlay

import android.os.Looper
import app.layout.Coordinates
import app.unit.IntSizeValue
import app.views.ViewActionRunnable
import kotlin.jvm.internal.Lambda

class ViewCallback(
    val view: OverlayView,
    val kind: Int,
) : Lambda<Any>(1), (Any?) -> Any {
  override fun invoke(arg: Any?): Any {
    when (kind) {
      0 -> {
        val parent = (arg as Coordinates).parentCoordinates()
        view.updateParentCoordinates(parent!!)
      }
      1 -> {
        val size = (arg as IntSizeValue).packed
        view.popupContentSize = IntSizeValue(size)
        view.updatePosition()
      }
      else -> {
        val block = arg as () -> Any?
        val handler = view.handler
        // The block runs inline on the handler's looper and is posted otherwise. With no handler,
        // it runs inline only on a thread without a looper and is otherwise dropped.
        if (handler?.looper == Looper.myLooper()) {
          block.invoke()
        } else {
          view.handler
            ?.post(ViewActionRunnable(2, block))
        }
      }
    }
    return Unit
  }
}
