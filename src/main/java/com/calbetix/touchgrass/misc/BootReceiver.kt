/*
 * Receives broadcasts and, only for the boot-completed action, writes a debug log entry; any other
 * action or a null intent does nothing.
 */
package com.calbetix.touchgrass.misc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
            Log.d("BootReceiver", "Device rebooted! Starting usage tracking...")
        }
    }
}
