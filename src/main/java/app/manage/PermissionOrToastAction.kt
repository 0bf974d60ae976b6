/*
 * A no-argument action whose kind picks its behaviour: kind 0 requests the notification
 * permission, and any other kind shows a long thank-you toast on the activity.
 */
package app.manage

import android.app.Activity
import android.os.Build
import android.widget.Toast
import androidx.core.app.ActivityCompat
import kotlin.jvm.internal.Lambda

class PermissionOrToastAction(
    val activity: Activity,
    val kind: Int
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older devices
                // nothing is requested; request code 1 comes back to the activity's permission
                // result callback.
                if (Build.VERSION.SDK_INT >= 33) {
                    ActivityCompat.requestPermissions(activity, arrayOf("android.permission.POST_NOTIFICATIONS"), 1)
                }
            }
            else -> {
                Toast.makeText(
                    activity,
                    "Thank you for your feedback!",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
