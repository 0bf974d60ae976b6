package app.flow

import androidx.compose.runtime.MutableState
import app.lock.AppData
import app.lock.AppLockStore
import app.lock.LockManager
import app.grass.AchievementCatalog
import app.grass.Caption

class ChipSelectionLoader(
    val source: AppData,
    val selectedItems: MutableState<Set<String>>
) {
    fun load() {
        // Caption for the app's category
        val caption: Caption = when (source.category) {
            0 -> AchievementCatalog.gamesCaption
            1 -> AchievementCatalog.audioCaption
            2 -> AchievementCatalog.videoCaption
            3 -> AchievementCatalog.imageCaption
            4 -> AchievementCatalog.socialCaption
            5 -> AchievementCatalog.newsCaption
            6 -> AchievementCatalog.mapsCaption
            else -> AchievementCatalog.productivityCaption
        }
        // The cast throws ClassCastException if the returned list is not an ArrayList.
        val list = LockManager.filterAppsDefault(14, listOf(caption), false) as ArrayList<String>
        for (str in list) {
            // Drop apps that cannot be locked from the selection
            val app = AppLockStore.appInfos[str]!!
            if (!app.isLockable) {
                selectedItems.value = selectedItems.value - str
            }
        }
    }
}
