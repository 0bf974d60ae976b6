package app.flow

import app.grass.SnoozePresets
import app.lock.LockManager
import app.ui.lambdas.ScopeHolder
import app.collections.CollectionUtils

/**
 * Adds [toList] to [snoozeNever], then adds the filtered app list to [filterType],
 * passed through [CollectionUtils.reversed] unless the sort order is
 * SnoozePresets.snoozeNever.
 */
internal class ListMergeCoroutine(
    private val snoozeNever: ScopeHolder,
    private val toList: List<String>,
    private val filterType: ScopeHolder
) {
    suspend fun run() {
        // The given list is added before the filter runs, whatever the filter returns.
        snoozeNever.addAll(toList)
        val temp = LockManager.filterApps(CollectionUtils.toList(filterTypeSet), false, app.flow.filterType, filterGroupItems)
        // Any order other than snoozeNever adds the results reversed. For example, [a, b, c] is
        // added as [c, b, a].
        filterType.addAll(if (sortOrder != SnoozePresets.snoozeNever) CollectionUtils.reversed(temp) else temp)
    }
}
