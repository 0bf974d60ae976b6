package apps

import app.grass.Caption
import app.grass.NamedString
import app.lock.LockManager

/** The app picker's list and row helpers. */
object AppUtils {
    /** The apps the list's filters let through (LockManager.filterApps). */
    fun queryApps(mask: Int, filters: List<Caption>, showAll: Boolean): List<String> = LockManager.filterAppsDefault(mask, filters, showAll)
    /** Whether the app is locked. */
    fun hasLimit(lockState: NamedString): Boolean = LockManager.isPermanentLock(lockState)
    /** The name of the app's category. */
    fun formatDetail(category: Int): String = LockManager.getCategoryName(category)
}
