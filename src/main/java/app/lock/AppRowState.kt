package app.lock

import app.grass.NamedString
import app.grass.formatMinutes

// What an app list row shows about an app's lock.

/** A lock the user set now (one of the snooze states), as against a routine's. */
fun isStrict(lockState: NamedString): Boolean = LockManager.isPermanentLock(lockState)

/** An app unlocked past its non-strict routine (bypass). */
fun isExempt(app: AppData): Boolean = AppLockStore.unlockedAppsBypassingRoutines.containsKey(app.packageName)

/** Seconds left of a lock window that ends at [end]. */
fun lockDurationFor(lockState: NamedString, end: Long): Long = LockManager.getRemainingSeconds(lockState, end)

/** The row's status line: locked (with the minutes left of a timed lock) or unlocked. */
fun formatLimit(app: AppData): String {
    if (app.isUnlocked) return "Unlocked"
    val window = AppLockStore.lockStates[app.packageName] ?: return "Locked"
    val left = LockManager.getRemainingSeconds(window.lockState, window.end)
    return if (left == Long.MAX_VALUE || left <= 0) "Locked" else "Locked ·" + formatMinutes((left + 59) / 60) + " left"
}
