package gamestate

import app.lock.AppLockStore

/** The profile's counters as the profile load names them: AppLockStore's own fields. */
object GameState {
    /** Gra$h earned while the balance could not be written, added at the next load. */
    var pendingBalance: Long by AppLockStore.Companion::cachedGrash
    var pendingDelta: Long by AppLockStore.Companion::dailySubCachedGrash
    var dailyLimit: Long by AppLockStore.Companion::lockLimit
    var maxStreak: Int by AppLockStore.Companion::maxStreakKey
    var totalGrassTouched: Int by AppLockStore.Companion::totalTouched
    val achievements: Map<*, *> get() = AppLockStore.dailyStreaks
    val unlockTimes: Set<*> get() = AppLockStore.achievements
}
