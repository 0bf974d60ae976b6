package gamestate

import app.lock.AppLockStore

/** The profile's counters as the profile load names them: AppLockStore's own fields. */
object GameState {
    /** Gra$h earned while the balance could not be written, added at the next load. */
    var pendingBalance: Long
        get() = AppLockStore.cachedGrash
        set(value) { AppLockStore.cachedGrash = value }
    var pendingDelta: Long
        get() = AppLockStore.dailySubCachedGrash
        set(value) { AppLockStore.dailySubCachedGrash = value }
    var dailyLimit: Long
        get() = AppLockStore.lockLimit
        set(value) { AppLockStore.lockLimit = value }
    var maxStreak: Int
        get() = AppLockStore.maxStreakKey
        set(value) { AppLockStore.maxStreakKey = value }
    var totalGrassTouched: Int
        get() = AppLockStore.totalTouched
        set(value) { AppLockStore.totalTouched = value }
    val achievements: Map<*, *> get() = AppLockStore.dailyStreaks
    val unlockTimes: Set<*> get() = AppLockStore.achievements
}
