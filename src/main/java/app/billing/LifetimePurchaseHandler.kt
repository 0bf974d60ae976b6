/*
 * Applies the lifetime entitlement for a purchased touch_grass_lifetime product and acknowledges
 * purchases. It then marks the subscription check done and calls checkPrivileges, which happens
 * even for an empty list.
 */
package app.billing

import com.android.billingclient.api.Purchase

import app.game.UserDataRepository
import app.lock.AppLockStore
import app.time.NetworkTime

import kotlin.jvm.internal.Ref

suspend fun lifetimePurchaseHandler(list1: List<Purchase>, b: BillingManager, subscriptionsChecked: Ref.BooleanRef, checkPrivileges: () -> Unit) {
    for (purchase in list1) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && purchase.products.isNotEmpty() && purchase.products[0] == "touch_grass_lifetime") {
            BillingManager.planTier = 3
            BillingManager.grassPerksActive = true
            BillingManager.limitsLifted = true
            AppLockStore.lockLimit = 10000
            AppLockStore.subLockLimit = 10000
            AppLockStore.canBlockWebsites = true
            BillingManager.touchGrassActive = true
            BillingManager.lifetimeFlagCleared = false
            BillingManager.currentPlan = "touch_grass_lifetime"
            // With a loaded user, the daily 690 is granted through network time; without one, it
            // is cached and a refresh is flagged for later.
            if (UserDataRepository.currentUserState != null) {
                NetworkTime.fetchDateTime(0, GrashDayCheck(b, 0))
            } else {
                AppLockStore.dailySubCachedGrash = 690L
                BillingManager.needsRefresh = true
            }
        }
        // Every unacknowledged purchase in the list is acknowledged, whatever its state or
        // product.
        if (!purchase.isAcknowledged) {
            b.acknowledgePurchase(purchase)
        }
    }
    subscriptionsChecked.element = true
    checkPrivileges.invoke()
}
