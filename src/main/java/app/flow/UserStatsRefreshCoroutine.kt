/*
 * Publishes the current stats snapshot to userState, waits 100 ms, then increments counter, so the
 * counter changes only after the new stats are in place.
 */
package app.flow

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import game.StatsStore
import app.game.UserDetails as UserStats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Copies the current stats into [userState], then bumps [counter] after a short delay.
 */
class UserStatsRefreshCoroutine(
    private val userState: MutableState<UserStats>,
    private val counter: MutableIntState
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The non-null assertion throws NullPointerException if StatsStore.stats holds null,
        // before userState or counter change.
        val value = StatsStore.stats.value!!
        userState.value = value
        delay(0x64L)
        counter.intValue = counter.intValue + 1
    }
}
