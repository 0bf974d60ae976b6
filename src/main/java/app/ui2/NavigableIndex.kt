package app.ui2

import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.updateAll
import android.os.Process
import android.provider.Settings
import app.lock.AppLockStore
import app.lock.LockWindow

/** Permission checks and lock lookups that screens and the service share. */
object NavigableIndex {
    /** Whether the user granted usage access (Settings › Usage access) to this app. */
    @JvmStatic
    fun hasUsageStatsPermission(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return appOps.unsafeCheckOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName
        ) == AppOpsManager.MODE_ALLOWED
    }

    /** Whether AppBlockAccessibilityService is among the enabled accessibility services. */
    @JvmStatic
    fun isAccessibilityServiceEnabled(context: Context): Boolean {
        val enabled = Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        ) ?: return false
        val service = ComponentName(context.packageName, "com.calbetix.touchgrass.misc.AppBlockAccessibilityService")
        return enabled.split(':').any { ComponentName.unflattenFromString(it) == service }
    }

    /** Each app's current lock window, by package. */
    @JvmStatic
    fun lockWindows(): Map<String, LockWindow> = AppLockStore.lockStates

    /** Whether app icons are drawn on their own tile (off in minimalist mode). */
    @JvmStatic
    fun usesIconComposable(): Boolean = !AppLockStore.minimalistMode

    // The app details page's pin switch reads the pinned apps under this name.
    fun selectedPackages(): Set<String> = AppLockStore.pinnedApps

    /** Renders every placed instance of [widget] anew: Glance's updateAll (its glance ids, then each one). */
    @JvmStatic
    suspend fun collectGlanceIds(widget: GlanceAppWidget, context: Context) = widget.updateAll(context)
}
