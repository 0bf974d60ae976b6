/*
 * Receives device-admin events; on enable it logs a debug line and then falls through to the
 * default DeviceAdminReceiver handling.
 */
package com.calbetix.touchgrass.misc

import android.app.admin.DeviceAdminReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class TGDeviceAdminReceiver : DeviceAdminReceiver() {
    override fun onEnabled(context: Context, intent: Intent) {
        Log.d("TouchGrass", "admin config: enabled")
        super.onEnabled(context, intent)
    }
}
