/*
 * Removes apps that cannot be locked from a chip selection. The source app's category code picks a
 * category caption. LockManager.filterAppsDefault then lists the matching package names. Each
 * listed package whose AppLockStore.appInfos entry is not a third-party app is taken out of
 * selectedItems. CategoryCaptions maps the codes to SnoozePresets captions, and the private
 * extensions read the category and lockability from AppData.
 */
package app.flow

import androidx.compose.runtime.MutableState
import app.lock.AppData
import app.lock.AppLockStore
import app.lock.LockManager
import app.flow.CategoryCaptions as AchievementCatalog
import app.grass.Caption
import app.grass.SnoozePresets
import app.grass.isThirdPartyApp

class ChipSelectionLoader(
    val source: AppData,
    val selectedItems: MutableState<Set<String>>
) {
    fun load() {
        // Caption for the app's category
        val caption: Caption = when (source.category) {
            // Codes 0 to 6 get their own caption; any other code, negatives included, falls back
            // to the productivity caption.
            0 -> AchievementCatalog.gamesCaption
            1 -> AchievementCatalog.audioCaption
            2 -> AchievementCatalog.videoCaption
            3 -> AchievementCatalog.imageCaption
            4 -> AchievementCatalog.socialCaption
            5 -> AchievementCatalog.newsCaption
            6 -> AchievementCatalog.mapsCaption
            else -> AchievementCatalog.productivityCaption
        }
        // Each entry is used as a key into AppLockStore.appInfos, so a name missing there throws
        // at the !! below.
        val list = LockManager.filterAppsDefault(14, listOf(caption), false) as ArrayList<String>
        for (str in list) {
            // Drop apps that cannot be locked from the selection
            val app = AppLockStore.appInfos[str]!!
            if (!app.isLockable) {
                // Each removal builds a new set and reassigns the state so observers see it;
                // removing a name that is not selected leaves the set unchanged.
                selectedItems.value = selectedItems.value - str
            }
        }
    }
}

/** The category filters of LockManager.matchesFilter, one per ApplicationInfo category code. */
private object CategoryCaptions {
    val gamesCaption: Caption get() = SnoozePresets.sbCg
    val audioCaption: Caption get() = SnoozePresets.sbCa
    val videoCaption: Caption get() = SnoozePresets.sbCv
    val imageCaption: Caption get() = SnoozePresets.sbCi
    val socialCaption: Caption get() = SnoozePresets.sbCs
    val newsCaption: Caption get() = SnoozePresets.sbCn
    val mapsCaption: Caption get() = SnoozePresets.sbCm
    val productivityCaption: Caption get() = SnoozePresets.sbCo
}

private val AppData.category: Int get() = appCategory

/** Only third-party apps can be locked (the lock list leaves system packages out). */
private val AppData.isLockable: Boolean get() = isThirdPartyApp(packageName)
