/*
 * Gives every created thread the same fixed name and daemon flag. Daemon threads do not keep the
 * JVM alive.
 */
package app.threading

import java.util.concurrent.ThreadFactory

internal class NamedThreadFactory(
    private val nameValue: String,
    private val daemonValue: Boolean
) : ThreadFactory {

    override fun newThread(
        runnable: Runnable
    ): Thread {
        return Thread(runnable, nameValue).apply {
            isDaemon = daemonValue
        }
    }
}
