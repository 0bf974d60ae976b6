/*
 * Runs a suspending block while holding a shared mutex. Before that, it registers the caller's job
 * as the active mutator at the given priority, and it clears that registration when the block
 * returns or throws.
 */
package app.session2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock

class ScopedCollector(
    val priority: MutationPriority,
    val mutationLock: MutationLock,
    val block: suspend (Any?) -> Any?,
    val receiver: Any?
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        // Throws NullPointerException if the scope's context has no Job.
        val mutator = ActiveMutator(priority, scope.coroutineContext[Job]!!)
        MutationLock.tryMutateOrCancel(mutationLock, mutator)
        return mutationLock.mutex.withLock {
            try {
                block(receiver)
            } finally {
                val current = mutationLock.currentMutator
                // clear the active mutator only while it is still this one
                while (!current.compareAndSet(mutator, null) && current.get() === mutator) {
                }
            }
        }
    }
}
