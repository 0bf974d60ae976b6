package app.analytics

import android.content.Context
import android.util.Log
import app.remote.WidgetHelper
import java.io.FileOutputStream
import java.util.Calendar

/**
 * Records what the app does, to logcat and to debugLogs.txt in the data directory, the file that
 * Support › "Export debug logs" copies to Downloads.
 */
object AnalyticsLogger {
    @JvmStatic
    fun logEvent(context: Context, message: String, tag: String) {
        Log.d(tag, message)
        try {
            FileOutputStream(WidgetHelper.getDebugLogsFile(context), true).use {
                it.write("${Calendar.getInstance().time} $tag: $message\n".toByteArray())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun log(context: Context, message: String, tag: String) = logEvent(context, message, tag)
}
