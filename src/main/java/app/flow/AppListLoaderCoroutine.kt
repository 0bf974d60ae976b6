/*
 * Fills five Compose snapshot lists from AchievementCatalog in a fixed order: time-of-day ids,
 * then usage, app, URL and all-time entries, skipping any whose id is in AppLockStore.hiddenApps.
 * Each added item adds one to progress, so a UI reading it sees the count climb while the lists
 * fill. After all five passes finish, the shared AppLockStore.progressCounter goes up exactly
 * once.
 */
package app.flow

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.grass.AchievementCatalog
import app.lock.AppLockStore

class AppListLoaderCoroutine(
    val dailyRoutinesList: SnapshotStateList<Any>,
    val usageList: SnapshotStateList<Any>,
    val appList: SnapshotStateList<Any>,
    val urlList: SnapshotStateList<Any>,
    val domainList: SnapshotStateList<Any>,
    val progress: MutableIntState
) : suspend (CoroutineScope) -> Unit {

    // Adds every catalog entry that is not hidden, one entry every 30 ms
    override suspend fun invoke(scope: CoroutineScope) {
        // Time-of-day entries are ids themselves and are checked directly, while the later
        // catalogs are checked by each element's id property.
        for (element in AchievementCatalog.timeOfDayIds) {
            if (!AppLockStore.hiddenApps.contains(element)) {
                dailyRoutinesList.add(element)
                progress.intValue += 1
                delay(30)
            }
        }
        for (element in AchievementCatalog.usageAchievements) {
            if (!AppLockStore.hiddenApps.contains(element.id)) {
                usageList.add(element)
                progress.intValue += 1
                delay(30)
            }
        }
        for (element in AchievementCatalog.appAchievements) {
            if (!AppLockStore.hiddenApps.contains(element.id)) {
                appList.add(element)
                progress.intValue += 1
                delay(30)
            }
        }
        for (element in AchievementCatalog.urlAchievements) {
            if (!AppLockStore.hiddenApps.contains(element.id)) {
                urlList.add(element)
                progress.intValue += 1
                delay(30)
            }
        }
        for (element in AchievementCatalog.allTimeAchievements) {
            if (!AppLockStore.hiddenApps.contains(element.id)) {
                domainList.add(element)
                progress.intValue += 1
                delay(30)
            }
        }
        // Example: with 12 visible entries and 3 hidden ones, progress ends 12 higher after
        // roughly 360 ms of delays, and this counter ends 1 higher; hidden entries add neither
        // time nor progress.
        AppLockStore.progressCounter++
    }
}
