package app.tasks

import app.time.CheckTimeCallback
import app.time.NetworkTime

/** Runs a step that needs the checked network time: the time check, then [callback] with its result. */
object TaskRunner {
    @JvmStatic
    fun runTask(attempt: Int, callback: CheckTimeCallback) = NetworkTime.fetchDateTime(attempt, callback)
}
