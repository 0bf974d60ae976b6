/*
 * Polls the accessibility service's locked-app states forever and notifies about locks that are
 * about to end. A pass runs only while unlockNotifications is true. It posts one notification per
 * app for each permanent lock, other than the excluded state, whose end falls within
 * notificationDelaySeconds. It records the notification ID in sessionCache under the package name,
 * which stops repeat posts. Once the lock has been over for more than 10 seconds, it cancels that
 * notification and clears the entry. The sleep between passes depends on notificationDelaySeconds.
 */
package app.grass

import android.app.NotificationManager
import android.content.Context
import android.util.Log
import androidx.work.D_2
import app.lock.LockManager
import app.grass.SnoozePresets as LockConstants
import com.calbetix.touchgrass.misc.AppBlockAccessibilityService
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.AbstractMap
import kotlin.random.Random
import kotlinx.coroutines.delay

suspend fun sendUnlockNotifications(context: Context) {
    while (true) {
        try {
            // Copies the entries into a new list of pairs, so the loop does not walk the live map.
            val apps = AppBlockAccessibilityService.lockedStates.entries.map { (k, v) -> Pair(k, v) }.toList()

            if (AppBlockAccessibilityService.unlockNotifications) {
                for (appRule in apps) {
                    Log.d("", "sendUnlockNotifications: iterating")
                    val app = AbstractMap.SimpleEntry(appRule.first, appRule.second)
                    // The sessionCache check means an app gets at most one notification until its
                    // entry is cleared.
                    if (LockManager.isPermanentLock(app.value.lockState) && app.value.lockState != LockConstants.excludedLockState && app.key !in AppBlockAccessibilityService.sessionCache) {
                        Log.d("", "sendUnlockNotifications: target app ${app.key}")
                        // Times are epoch seconds in UTC; with now 1000, a delay of 60 and an end
                        // of 1050, 1060 >= 1050, so the notification is sent.
                        if (LocalDateTime.now().toEpochSecond(ZoneOffset.UTC) + AppBlockAccessibilityService.notificationDelaySeconds >= app.value.end) {
                            Log.d("", "sendUnlockNotifications: sending notis ${app.key}")
                            // The random ID is kept in sessionCache so the same notification can
                            // be cancelled later.
                            val notifID = Random.nextInt(100, 100000)
                            AppBlockAccessibilityService.sessionCache[app.key] = notifID
                            val appInfo = context.packageManager.getPackageInfo(app.key, 0).applicationInfo
                            val appLabel: String = appInfo?.loadLabel(context.packageManager).toString()

                        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                        val notificationDelayMapping = mapOf(
                            60 to 1,
                            300 to 5
                        )
                        // Turns the delay in seconds into minutes: 60 gives 1, 300 gives 5, and
                        // any other value gives 10.
                        val notifDelay = notificationDelayMapping.getOrDefault(AppBlockAccessibilityService.notificationDelaySeconds, 10)
                            notificationManager.notify(notifID, D_2.R(context, appLabel, app.key, app.value.lockState.value, notifDelay))
                        }
                    }

                    // This check runs for every app, not only those that passed the check above.
                    if (app.key in AppBlockAccessibilityService.sessionCache) {
                        if (LocalDateTime.now().toEpochSecond(ZoneOffset.UTC) > app.value.end + 10) { // 10-second grace period after the lock ends
                            Log.d("", "sendUnlockNotifications: found a shown notis app ${app.key}")
                            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            if (app.key in AppBlockAccessibilityService.sessionCache) {
                                Log.d("", "sendUnlockNotifications: removed notis ${app.key}")
                                // After cancelling, removing the entry lets a later lock on the
                                // same app be notified again.
                                notificationManager.cancel(AppBlockAccessibilityService.sessionCache[app.key]!! as Int)
                                AppBlockAccessibilityService.sessionCache.remove(app.key)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A failed pass (an uninstalled app's lookup, say) is logged; the next pass runs.
            Log.d("", "sendUnlockNotifications: ${e.printStackTrace()}")
            e.printStackTrace()
        }
        // Shorter delays poll more often: 60 s waits 3 s, 300 s waits 15 s, and any other value
        // waits 30 s.
        val interval: Long = when (AppBlockAccessibilityService.notificationDelaySeconds) {
            60 -> 3000L
            300 -> 15000L
            else -> 30000L
        }
        delay(interval)
    }
}
