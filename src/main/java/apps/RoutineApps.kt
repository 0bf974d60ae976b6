package apps

import android.content.Context
import app.lock.AppData
import app.lock.AppLockStore
import app.ui2.NavigableIndex

// AppLockStore's app lists and the usage-access check under the names the routine cards use.
fun hasUsageAccess(context: Context): Boolean = NavigableIndex.hasUsageStatsPermission(context)
fun installedApps(): List<String> = AppLockStore.launcherPackages
fun appInfoMap(): Map<String, AppData> = AppLockStore.appInfos
// Minimalist mode draws apps as letters instead of their icons.
fun appIconsLoaded(): Boolean = AppLockStore.minimalistMode
