/*
 * Client-side binder stub for four remote queries. Each method writes its arguments into the
 * buffer from zza() in the order the remote side must read them. It then sends the buffer via zzB
 * under its own transaction code (2, 8, 4 or 7) and converts the reply with k.b.
 */
package app.remote

import android.os.IBinder
import android.os.RemoteException

import com.google.android.gms.internal.common.zza
import com.google.android.gms.internal.common.zzc

import wrappers.ObjectWrapper
import wrappers.RemoteObject

class LocationServiceProxy(row: IBinder, column: String) : zza(row, column) {
    @Throws(RemoteException::class)
    fun queryPlaces(request: ObjectWrapper?, options: String?, flags: Int): RemoteObject? {
        val data = zza()
        zzc.zze(data, request)
        data.writeString(options)
        data.writeInt(flags)
        val info = zzB(2, data)
        return kotlin.jvm.internal.k.b(info)
    }

    @Throws(RemoteException::class)
    fun queryRoutes(request: ObjectWrapper?, options: String?, flags: Int, data: ObjectWrapper?): RemoteObject? {
        val info = zza()
        zzc.zze(info, request)
        info.writeString(options)
        info.writeInt(flags)
        zzc.zze(info, data)
        val response = zzB(8, info)
        return kotlin.jvm.internal.k.b(response)
    }

    @Throws(RemoteException::class)
    fun queryNearby(request: ObjectWrapper?, options: String?, flags: Int): RemoteObject? {
        val data = zza()
        zzc.zze(data, request)
        data.writeString(options)
        data.writeInt(flags)
        val info = zzB(4, data)
        return kotlin.jvm.internal.k.b(info)
    }

    @Throws(RemoteException::class)
    fun queryDelayed(request: ObjectWrapper?, data: String?, options: Boolean, text: Long): RemoteObject? {
        val time = zza()
        zzc.zze(time, request)
        time.writeString(data)
        // The Boolean goes out as an int, 1 for true and 0 for false, followed by the long.
        time.writeInt(if (options) 1 else 0)
        time.writeLong(text)
        val bounds = zzB(7, time)
        return kotlin.jvm.internal.k.b(bounds)
    }
}
