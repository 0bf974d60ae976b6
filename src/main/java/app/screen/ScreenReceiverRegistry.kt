/*
 * Registers a ScreenStateReceiver for screen-on, screen-off and user-present broadcasts and
 * unregisters a receiver later. The untyped fields are filled either by the five-argument
 * constructor or by register, which needs receiver to already hold a ScreenStateReceiver.
 * isRegistered makes register return early after the first success. usesWeakRef, read from a flag
 * during register, decides whether unregister removes from the receivers map or calls
 * unregisterReceiver. Both methods are synchronized on the instance.
 */
package app.screen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.ads.AdsGlobals
import app.db.OpenHelperCallback
import app.receiver.ScreenStateReceiver
import com.google.android.gms.internal.ads.zzbcv
import java.util.WeakHashMap

class ScreenReceiverRegistry() {
    var context: Any? = null
    var receiver: Any? = null
    var receivers: Any? = null
    var isRegistered: Boolean = false
    var usesWeakRef: Boolean = false

    // The same fields also hold a name, a callback and two flags when built this way
    constructor(
        context: Context,
        name: String?,
        callback: OpenHelperCallback?,
        isRegistered: Boolean,
        usesWeakRef: Boolean
    ) : this() {
        this.context = context
        this.receiver = name
        this.receivers = callback
        this.isRegistered = isRegistered
        this.usesWeakRef = usesWeakRef
    }

    @Synchronized
    fun register(context: Context) {
        if (isRegistered) return
        this.context = context.applicationContext ?: context
        zzbcv.zza(this.context as Context)
        usesWeakRef = (AdsGlobals.instance.flags.zza(zzbcv.zzdM) as Boolean)
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        // Only on API 33 and above, and only when the zzbcv.zzkE flag is true, is the
        // three-argument registerReceiver overload used, with flags value 4.
        if ((AdsGlobals.instance.flags.zza(zzbcv.zzkE) as Boolean) && Build.VERSION.SDK_INT >= 33) {
            (this.context as Context).registerReceiver(receiver as ScreenStateReceiver, intentFilter, 4)
        } else {
            (this.context as Context).registerReceiver(receiver as ScreenStateReceiver, intentFilter)
        }
        isRegistered = true
    }

    @Synchronized
    fun unregister(context: Context, receiver: BroadcastReceiver) {
        // Neither branch clears isRegistered, so a later register on the same instance returns
        // without registering.
        if (usesWeakRef) {
            (receivers as WeakHashMap<BroadcastReceiver, *>).remove(receiver)
        } else {
            context.unregisterReceiver(receiver)
        }
    }
}
