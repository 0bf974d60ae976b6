package apps

import app.lock.AppData
import app.lock.AppLockStore

/** The app picker's apps: the scanned apps by package, the listed packages and the picked ones. */
object AppRegistry {
    val appsByPackage: Map<String, AppData> get() = AppLockStore.appInfos
    /** The packages the picker lists (PreloadDataTask fills it). */
    var appPackages: List<String> = emptyList()
    /** The packages picked so far. */
    var selectedApps: Collection<String> = emptyList()
    /** Minimalist mode draws apps as letters instead of their icons. */
    val usePlaceholderIcons: Boolean get() = AppLockStore.minimalistMode
    /** Today's usage of the most used app, the full length of a row's usage bar. */
    val totalUsage: Float get() = (AppLockStore.appInfos.values.maxOfOrNull { it.usageTime } ?: 0L).toFloat()
}
