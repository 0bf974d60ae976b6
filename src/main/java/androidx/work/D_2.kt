package androidx.work

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.core.app.NotificationCompat
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import app.components.ToggleSwitch
import c6.lowered
import com.calbetix.touchgrass.R

/**
 * The app's notification helper that the compiled form filed under this name: the channels that
 * the service's notices post to, and the unlock notice with its "Lock again" action.
 */
object D_2 {
    private fun channel(context: Context, id: String, name: String, importance: Int) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(NotificationChannel(id, name, importance))
    }

    /** The ongoing "Service Running" notice (id 1). */
    @JvmStatic fun Q(context: Context) =
        channel(context, "accessibility_service_channel", "Blocking service", NotificationManager.IMPORTANCE_LOW)

    /** The daily screen-time notice (id 5). */
    @JvmStatic fun l(context: Context) =
        channel(context, "usage_threshold_notification_channel", "Screen time", NotificationManager.IMPORTANCE_HIGH)

    /** The evening streak reminder (id 6). */
    @JvmStatic fun T(context: Context) =
        channel(context, "streak_loss_notification_channel", "Streak reminders", NotificationManager.IMPORTANCE_HIGH)

    /** Notices sent before an app's lock ends. */
    @JvmStatic fun S(context: Context) =
        channel(context, "unlock_notification_channel", "Unlock notices", NotificationManager.IMPORTANCE_HIGH)

    /**
     * The notice that [appLabel] unlocks in [minutes] minutes. Its "Lock again" action sends the
     * package and its lock state back to NotificationsReceiver, which applies that state anew.
     */
    @JvmStatic
    fun R(context: Context, appLabel: String, packageName: String, lockState: String, minutes: Int): Notification {
        val lockAgain = Intent().setClassName(context, "com.calbetix.touchgrass.misc.NotificationsReceiver")
            .putExtra("lockAgain", packageName)
            .putExtra("appLockState", lockState)
        val lockAgainIntent = PendingIntent.getBroadcast(
            context, packageName.hashCode(), lockAgain,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // A tap brings the app up with this app pending (MainActivity.onNewIntent reads the extra).
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName)?.putExtra("from_unlock_notification", packageName)
        val openIntent = PendingIntent.getActivity(context, packageName.hashCode(), open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Builder(context, "unlock_notification_channel")
            .setContentTitle("$appLabel unlocks in $minutes ${if (minutes == 1) "minute" else "minutes"}")
            .setContentText("Lock it again to keep it locked.")
            .setSmallIcon(R.drawable.notification_service)
            .setContentIntent(openIntent)
            .addAction(0, "Lock again", lockAgainIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()
    }

    /** Modifier.clip(shape). */
    @JvmStatic fun s(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)

    /** Material 3's Checkbox in its compiled form (the select row's check box). */
    @JvmStatic fun c(checked: Boolean, onCheckedChange: (Any?) -> Any?, composer: Composer, changed: Int) =
        lowered(composer) { Checkbox(checked, { onCheckedChange(it) }) }

    /** NavigationBarKt's NavigationButton in its compiled form: [selected] answers for [button], a tap hands it to [onClick]. */
    @JvmStatic fun d(button: app.grass.CategoryAction, onClick: (Any?) -> Any?, selected: (Any?) -> Any?, composer: Composer, changed: Int) =
        lowered(composer) { app.flow.NavigationButton(button, selected(button) == true) { tab, _, _ -> onClick(tab) } }

    /** Glance's Column in its compiled form; alignment 1 centres the children across it. */
    @JvmStatic
    fun b(modifier: GlanceModifier?, verticalAlignment: Int, horizontalAlignment: Int, content: ComposableLambda, composer: Composer, changed: Int, defaults: Int) =
        lowered(composer) {
            val across = if (horizontalAlignment == 1) Alignment.CenterHorizontally else Alignment.Start
            Column(modifier ?: GlanceModifier, horizontalAlignment = across) { content.invoke(this, currentComposer, 0) }
        }

    /** app.components.ToggleSwitch, as DualModeComposable's kind 1 redraws it. */
    @JvmStatic @androidx.compose.runtime.Composable
    fun a(enabled: Boolean, checked: Boolean, onCheckedChange: (Any?) -> Unit) = ToggleSwitch(enabled, checked) { onCheckedChange(it) }
}
