/*
 * Waits 1.5 seconds, adds the first component of each AppLockStore.emptyAppList entry to the
 * observable list at one-second intervals, then marks loading done.
 */
package app.flow

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.lock.AppLockStore
import kotlinx.coroutines.delay

class ItemCollector(
    private val items: SnapshotStateList<Any?>,
    private val loaded: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        delay(1500L)
        // With an empty list, loaded turns true right after the first delay.
        for (item in AppLockStore.emptyAppList) {
            delay(1000L)
            items.add(item.first)
        }
        loaded.value = true
    }
}
