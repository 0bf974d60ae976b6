/*
 * Handles a yes/no answer for one of four permission prompts, chosen by index: accessibility
 * settings, usage access, notification permission and device admin. A true answer opens the
 * matching system screen or permission request. A false answer sets permissionState to
 * SnoozePresets.dismissed and calls markTrue on resultState. Every branch returns Unit.
 */
package app.flow

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat
import app.grass.SnoozePresets
import app.state.markTrue
import app.ui2.NavigableIndex
import com.calbetix.touchgrass.misc.TGDeviceAdminReceiver
import kotlin.jvm.internal.Lambda

class PermissionRequestHandler(
    private val activity: Activity,
    private val permissionState: MutableState<Any?>,
    private val resultState: MutableState<Any?>,
    private val index: Int
) : Lambda<Any>(1), (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        // Index 0 is accessibility, 1 is usage access and 2 is notifications. Any other value,
        // negatives included, is device admin.
        when (index) {
            0 -> run {
                // Each branch expects a Boolean. Any other argument throws ClassCastException
                // before a state changes.
                val granted = p1 as Boolean
                if (granted) {
                    val context: Context = activity
                    val intent = Intent("android.settings.ACCESSIBILITY_SETTINGS")
                    // The flag starts the settings screen as a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra(":settings:fragment_args_key", context.packageName)
                    context.startActivity(intent)
                } else {
                    permissionState.value = SnoozePresets.dismissed
                    resultState.markTrue()
                }
                return Unit
            }

            1 -> run {
                val granted = p1 as Boolean
                if (granted) {
                    val context: Context = activity
                    try {
                        // The settings screen opens only when usage access is not yet granted. If
                        // it is already granted, a true answer does nothing.
                        val hasPermission = NavigableIndex.hasUsageStatsPermission(context)
                        if (!hasPermission) {
                            val intent = Intent("android.settings.USAGE_ACCESS_SETTINGS")
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.data = Uri.parse("package:${context.packageName}")
                            context.startActivity(intent)
                        }
                    } catch (t: Exception) {
                        t.printStackTrace()
                    }
                } else {
                    permissionState.value = SnoozePresets.dismissed
                    resultState.markTrue()
                }
                return Unit
            }

            2 -> run {
                val granted = p1 as Boolean
                if (granted) {
                    val requestingActivity = activity
                    // POST_NOTIFICATIONS is a runtime permission only from API 33. On older
                    // versions a true answer makes no request and changes no state.
                    if (Build.VERSION.SDK_INT >= 33) {
                        // Request code 1 is the code the activity's onRequestPermissionsResult
                        // receives for this request.
                        ActivityCompat.requestPermissions(
                            requestingActivity,
                            arrayOf("android.permission.POST_NOTIFICATIONS"),
                            1
                        )
                    }
                } else {
                    permissionState.value = SnoozePresets.dismissed
                    resultState.markTrue()
                }
                return Unit
            }

            else -> run {
                val granted = p1 as Boolean
                if (granted) {
                    val context: Context = activity
                    // The component names TGDeviceAdminReceiver, so the system admin prompt offers
                    // to activate that receiver for this app.
                    val componentName = ComponentName(
                        context,
                        TGDeviceAdminReceiver::class.java
                    )
                    val intent = Intent("android.app.action.ADD_DEVICE_ADMIN")
                    intent.putExtra("android.app.extra.DEVICE_ADMIN", componentName)
                    intent.putExtra(
                        "android.app.extra.ADD_EXPLANATION",
                        "Touch Grass needs this to prevent easy uninstalls"
                    )
                    // Shows the system device-admin activation prompt with the explanation text
                    // above. Whether the user accepts is not observed here.
                    context.startActivity(intent)
                } else {
                    permissionState.value = SnoozePresets.dismissed
                    resultState.markTrue()
                }
                return Unit
            }
        }
    }
}
