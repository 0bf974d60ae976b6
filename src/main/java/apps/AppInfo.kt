package apps

import app.grass.NamedString
import app.lock.AppData

/** An app as the app picker's rows read it: AppData under the row's field names. */
typealias AppInfo = AppData

val AppData.label: String get() = name
val AppData.usage: Long get() = usageTime
/** The app's lock state (a locked app shows the lock badge). */
val AppData.limit: NamedString get() = appLockState
/** The app's category. */
val AppData.detail: Int get() = appCategory
