/*
 * Single-argument callbacks chosen by kind. Kind 0 posts an adapter of the host's callback to the
 * host's handler. Kinds 1 and 2 and any other kind only cast the argument to NoticeEvent,
 * ObservedValue or View and return Unit.
 */
package app.view

import app.notice.NoticeEvent
import app.observe.ObservedValue
import android.view.View

class ViewActions(
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Posts the host's callback to its handler
            0 -> {
                val host = p1 as ViewHost
                // Mode 1 makes the adapter pass both of its arguments to the callback as Strings.
                host.handler.post(CallbackAdapter(1, host.callback))
                return Unit
            }
            1 -> {
                val it = p1 as NoticeEvent
                return Unit
            }
            2 -> {
                val it = p1 as ObservedValue
                return Unit
            }
            else -> {
                val it = p1 as View
                return Unit
            }
        }
    }

    companion object {
        val SCHEDULE = ViewActions(0)
        val NOTIFY_PROFILE = ViewActions(1)
        val OBSERVE = ViewActions(2)
        /**
         * Kind 3 falls to the else branch and casts to View.
         */
        val HIDE_VIEW = ViewActions(3)
    }
}
