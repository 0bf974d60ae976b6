/*
 * Receives broadcasts and, when both the lockAgain and appLockState string extras are present,
 * stores them as a pair in AppBlockAccessibilityService.pendingRequest, replacing any earlier
 * pair.
 */
package com.calbetix.touchgrass.misc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NotificationsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.getStringExtra("lockAgain") != null) {
            val lockAgain = intent.getStringExtra("lockAgain")
            val appLockState = intent.getStringExtra("appLockState")
            if (lockAgain != null && appLockState != null) {
                AppBlockAccessibilityService.pendingRequest = Pair(lockAgain, appLockState)
            }
        }
    }
}
