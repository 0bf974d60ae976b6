package app.session2

import android.content.Context
import androidx.compose.ui.platform.ClipboardManager
import app.analytics.AnalyticsLogger
import app.billing.BillingManager
import app.billing.UnitAction
import app.game.UserDataRepository
import app.game.UserDetails
import app.grass.updateAccessibilityFlags
import app.lock.AppData
import app.lock.AppLockStore

// The names the bodies of this package (StatsContentLambda, DeferredAction) use for fields and
// calls that stand elsewhere under other names.

// The stats card: current streak, total touches, most touches in one day, longest streak.
val AppLockStore.Companion.streak get() = currentConsecutiveStreak
val AppLockStore.Companion.sessionCount get() = totalTouched
val AppLockStore.Companion.unlockCount get() = maxTouchedADay
val AppLockStore.Companion.blockCount get() = maxStreakKey
val AppLockStore.Companion.unlockedAchievements get() = earnedAchievements
val AppLockStore.Companion.appsByPackage get() = appInfos
val AppData.category get() = appCategory
// Nothing fills a promo (see app.resources.PromoSlot).
val AppLockStore.Companion.promoItem: Any? get() = null
// No setting turns the shared app-icon component on, so the icon is drawn from its bitmap.
val AppLockStore.Companion.useIconLoader get() = false

// The hidden-apps list's toggle (kind 18) is DeferredAction's.
typealias AppToggleLambda = DeferredAction
fun AppLockStore.toggleApp(packageName: String) = toggleAppVisibility(packageName)

// Kind 20, after the service is back on: saves like MainActivity does when it is off.
fun AppLockStore.logEvent(from: String) = saveState(from)
var AppLockStore.Companion.leaderboardJoined by AppLockStore.Companion::accessibilityInterrupted
object AccessibilityFlags {
    fun updateLockFlag(context: Context, flag: Boolean) = updateAccessibilityFlags(context, flag)
}

fun ClipboardManager.text() = getText()

// Kind 7, the privilege check after both purchase queries: with no plan left, the limits go back
// to the free ones, as AppLockStore sets them at start.
val BillingManager.Companion.planType get() = currentPlan
val BillingManager.Companion.hasPurchase get() = touchGrassActive
val UserDataRepository.Companion.isSubscribed get() = currentUserState?.subscription?.isNotEmpty() == true
val UserDataRepository.Companion.userDetails get() = currentUserState
val UserDetails.grashLimit get() = dailySubGrashBalance
val BillingManager.context: Context get() = hostActivity
val BillingManager.lockController get() = updateListener
fun UserDataRepository.updateLock(useGrash: Boolean, amount: Long, writeDirectly: Boolean, skipAdd: Boolean, onDone: () -> Unit) =
    addGrash(useGrash, amount, writeDirectly, skipAdd, onDone)
internal val UnitAction.Companion.NONE get() = FIRST
var AppLockStore.Companion.extendedMode by AppLockStore.Companion::increasedLockLimit
var AppLockStore.Companion.dailyLimit by AppLockStore.Companion::lockLimit
var AppLockStore.Companion.baseLimit by AppLockStore.Companion::subLockLimit
var AppLockStore.Companion.limitActive by AppLockStore.Companion::canBlockWebsites
object DbLogger {
    fun log(context: Context, message: String, tag: String) = AnalyticsLogger.log(context, message, tag)
}
