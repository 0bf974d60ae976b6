/*
 * Client-side binder stub: each method writes its arguments in a fixed order into the buffer from
 * zza(), sends it through zzB with a transaction code, and converts the reply with k.b.
 */
package app.remote

import android.os.IBinder
import android.os.RemoteException

import com.google.android.gms.internal.common.zza
import com.google.android.gms.internal.common.zzc

import wrappers.ObjectWrapper
import wrappers.RemoteObject

class CallbackServiceProxy(row: IBinder, column: String) : zza(row, column) {
    @Throws(RemoteException::class)
    fun registerCallback(callback: ObjectWrapper?, query: String?, item: Int, action: ObjectWrapper?): RemoteObject? {
        val data = zza()
        zzc.zze(data, callback)
        data.writeString(query)
        data.writeInt(item)
        zzc.zze(data, action)
        // Code 2 registers and code 3 unregisters; the argument layout is identical, so only the
        // code tells the remote side which one to do.
        val info = zzB(2, data)
        return kotlin.jvm.internal.k.b(info)
    }

    @Throws(RemoteException::class)
    fun unregisterCallback(callback: ObjectWrapper?, query: String?, item: Int, action: ObjectWrapper?): RemoteObject? {
        val data = zza()
        zzc.zze(data, callback)
        data.writeString(query)
        data.writeInt(item)
        zzc.zze(data, action)
        val response = zzB(3, data)
        return kotlin.jvm.internal.k.b(response)
    }
}
