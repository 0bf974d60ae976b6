package app.flow

import kotlinx.coroutines.CoroutineScope

/**
 * The block the home check launches every 600 ticks once the app has been open 1000 ticks (kind 2).
 * Its body is not in the source; it does nothing here.
 */
class ChipTickCoroutine(private val kind: Int, private val completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
