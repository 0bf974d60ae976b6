package storage

import android.content.Context
import app.remote.WidgetHelper

// The data files named as Context extensions; the paths are WidgetHelper's.
fun Context.getDebugLogsFile() = WidgetHelper.getDebugLogsFile(this)
fun Context.getUseDefaultedFile() = WidgetHelper.getUseDefaultedFile(this)
