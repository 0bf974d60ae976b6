package app.manage

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lock.AppLockStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** After half a second reloads [set] from the store and bumps [refreshToken]. */
class DelayedSetUpdater(
    private val set: MutableState<Set<String>>,
    private val refreshToken: MutableIntState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Cancellation during the wait skips both the reload and the bump.
        delay(500L)
        set.value = AppLockStore.lockStates.keys.toSet()
        // Bumped even when the reloaded set is unchanged, so anything keyed on the token runs
        // again.
        refreshToken.intValue = refreshToken.intValue + 1
    }
}
