package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** kotlinx's scope and launch builders as the compiled code calls them. */
object CoroutineBuilders {
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
    fun scopeFor(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    /** launch with defaults: a null context or start takes kotlinx's default; [defaults] is the compiled mask. */
    @Suppress("UNUSED_PARAMETER")
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, defaults: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)
}
