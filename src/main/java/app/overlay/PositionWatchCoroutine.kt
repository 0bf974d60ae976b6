/*
 * A hand-written suspend state machine that keeps an overlay aligned with its anchor view while a
 * coroutine scope stays active. invoke makes a fresh copy holding the scope and starts it at state
 * 0. Each pass awaits a frame and then compares the stored window location with the anchor's
 * current one. State 1 marks a suspension at that wait, so a resume repeats the comparison before
 * looping. The loop returns Unit once the scope is inactive.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.overlay

import app.frames.FrameChecks
import app.platform.AnimationPolicy
import app.screen.ComposeRuntime
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

// Checks the anchor's position on screen once per frame and refreshes the overlay when it moved.
class PositionWatchCoroutine : SuspendLambda, (CoroutineScope, Continuation<Unit>) -> Any? {
  var state: Int = 0
  val view: OverlayView
  var source: Any? = null

  constructor(view: OverlayView, continuation: Continuation<Any?>?) : super(
      2, continuation
  ) {
    this.view = view
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val it = PositionWatchCoroutine(this.view, completion as Continuation<Any?>)
    it.source = value
    return it as Continuation<Unit>
  }

  override fun invoke(p1: CoroutineScope, completion: Continuation<Unit>): Any? {
    return (this.create(p1, completion) as PositionWatchCoroutine).invokeSuspend(Result.success(Unit))
  }

  override fun invokeSuspend(result: Result<Any?>): Any? {
    val scope: CoroutineScope
    if (state != 0) {
      if (state != 1) {
        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
      }
      scope = source as CoroutineScope
      result.getOrThrow()
      // The coordinates are copied out first because getLocationOnScreen overwrites this same
      // array. For example, stored (10, 20) against a new (10, 24) differs, so onAnchorMoved runs.
      val location = view.windowLocation
      val x0 = location[0]
      val y0 = location[1]
      view.anchor.getLocationOnScreen(location)
      if ((x0 != location[0]) || (y0 != location[1])) {
        view.onAnchorMoved()
      }
    } else {
      result.getOrThrow()
      scope = source as CoroutineScope
    }
    while (scope.isActive) {
      this.source = scope
      this.state = 1
      FrameChecks.verify(context[AnimationPolicy.Key])
      // source and state are saved before this call, so a later resume can find the scope and take
      // the state 1 path.
      if (ComposeRuntime.frameClock(context).awaitFrame(CallbackLambda.NOOP, this) === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
      }
      val location = view.windowLocation
      val x00 = location[0]
      val y00 = location[1]
      view.anchor.getLocationOnScreen(location)
      if ((x00 != location[0]) || (y00 != location[1])) {
        view.onAnchorMoved()
      }
    }
    return Unit
  }
}
