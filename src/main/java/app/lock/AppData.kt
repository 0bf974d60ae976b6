/*
 * Holds one app's display data and lock-related flags, most of them mutable so they can be updated
 * in place after creation. Because it is a data class, equality and hash code include every field,
 * so changing a var changes the hash of an instance already stored in a hash-based collection.
 */
package app.lock

import android.graphics.Bitmap
import app.grass.NamedString

data class AppData(
    val name: String,
    val icon: Bitmap,
    val packageName: String,
    var usageTime: Long,
    var appLockState: NamedString,
    val appCategory: Int,
    var isWebsitesBlocked: Boolean,
    var websites: List<String>,
    var isHidden: Boolean,
    var isUnlocked: Boolean,
    var isInActiveRoutine: Boolean,
    var isPinned: Boolean
) {
    /**
     * Omits isInActiveRoutine and passes false for it, keeping every other argument in the primary
     * constructor's order.
     */
    constructor(
        name: String,
        icon: Bitmap,
        packageName: String,
        usageTime: Long,
        appLockState: NamedString,
        appCategory: Int,
        isWebsitesBlocked: Boolean,
        websites: List<String>,
        isHidden: Boolean,
        isUnlocked: Boolean,
        isPinned: Boolean
    ) : this(
        name,
        icon,
        packageName,
        usageTime,
        appLockState,
        appCategory,
        isWebsitesBlocked,
        websites,
        isHidden,
        isUnlocked,
        false,
        isPinned
    )
}
