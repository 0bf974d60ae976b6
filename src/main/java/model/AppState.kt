package model

import app.lock.AppLockStore
import app.lock.LockManager
import app.lock.LockWindow
import app.grass.NamedString
import app.ui2.NavigableIndex

/** The block screen's reads of the app list's state. */
object AppState {
    val useAppIconComponent: Boolean get() = NavigableIndex.usesIconComposable()
    val usageStats: Map<String, LockWindow> get() = AppLockStore.lockStates
}

/** The block screen's lock texts and times (LockManager). */
object UsageFormatter {
    fun describeUsage(appName: String, window: LockWindow): Pair<String, String> = LockManager.buildLockMessage(appName, window)
    fun elapsedFor(lockState: NamedString, end: Long): Long = LockManager.getRemainingSeconds(lockState, end)
}
