package app.system

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import com.calbetix.touchgrass.misc.TGDeviceAdminReceiver

/** System permission checks the screens share. */
object SystemChecks {
    /** Whether the user made the app a device admin (the "prevent easy uninstalls" permission). */
    @JvmStatic
    fun isPermissionGranted(context: Context): Boolean {
        val policy = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        return policy.isAdminActive(ComponentName(context, TGDeviceAdminReceiver::class.java))
    }
}
