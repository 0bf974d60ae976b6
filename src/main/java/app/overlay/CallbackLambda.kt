/*
 * Single-argument callbacks whose behaviour is picked by kind, shared as five preset instances in
 * the companion; each call returns Unit, whatever the kind.
 */
package app.overlay

import app.semantics.SemanticsKeys
import app.semantics.SemanticsReceiver
import kotlin.jvm.internal.Lambda

class CallbackLambda : Lambda<Any>, (Any?) -> Any {
  val kind: Int

  constructor(arity: Int, kind: Int) : super(arity) {
    this.kind = kind
  }

  override fun invoke(arg: Any?): Any {
    when (kind) {
      0 -> (arg as Number).toLong()
      1 -> {}
      2 -> {
        (arg as SemanticsReceiver).put(SemanticsKeys.popup, Unit)
      }
      3 -> {}
      else -> {
        // Kind 4 and any higher value: the overlay is repositioned only while it is attached to a
        // window, and a detached overlay is left untouched.
        val overlay = arg as OverlayView
        if (overlay.isAttachedToWindow) {
          overlay.updatePosition()
        }
      }
    }
    return Unit
  }

  companion object {
    @JvmField val NOOP = CallbackLambda(1, 0)
    @JvmField val LOG_VALUE = CallbackLambda(1, 1)
    @JvmField val MEASURE = CallbackLambda(1, 2)
    @JvmField val PLACE = CallbackLambda(1, 3)
    @JvmField val DETACH = CallbackLambda(1, 4)
  }
}
