package app.flow

import app.grass.AchievementCatalog
import app.grass.TouchGrassDay
import app.lock.AppLockStore

// The catalog's lists under the names AppListLoaderCoroutine reads (no line says which is which):
// the all-time list is the milestones, the group findGroup names "all time".
val AchievementCatalog.usageAchievements get() = dailyGoals
val AchievementCatalog.appAchievements get() = consistencyAchievements
val AchievementCatalog.urlAchievements get() = onDayAchievements
val AchievementCatalog.allTimeAchievements get() = milestones

/** An on-day achievement's id is its tag, as onDayIds and findGroup hold it. */
val TouchGrassDay.id: String get() = tag

private var loadedCatalogs = 0

/** How many times AppListLoaderCoroutine has filled its lists. */
var AppLockStore.Companion.progressCounter: Int
    get() = loadedCatalogs
    set(value) { loadedCatalogs = value }
