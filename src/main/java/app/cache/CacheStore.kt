package app.cache

import com.calbetix.touchgrass.misc.AppBlockAccessibilityService

/**
 * The app's cache as ClearCacheCoroutine clears it: the accessibility service's sessionCache (the
 * unlock notifications' ids by app, which SendUnlockNotifications keeps).
 */
object CacheStore {
    fun clear() = AppBlockAccessibilityService.sessionCache.clear()
}
