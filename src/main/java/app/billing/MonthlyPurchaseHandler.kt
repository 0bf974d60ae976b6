/*
 * Applies the plan of the first purchase in the list when it is in the purchased state, then
 * acknowledges it if needed. It then marks the subscription check done and calls checkPrivileges.
 * Later purchases in the list are not read.
 */
package app.billing

import com.android.billingclient.api.Purchase

import app.game.UserDataRepository
import app.lock.AppLockStore
import app.time.NetworkTime

import kotlin.jvm.internal.Ref

suspend fun monthlyPurchaseHandler(
    list1: List<Purchase>, b: BillingManager,
    subscriptionsChecked: Ref.BooleanRef, checkPrivileges: () -> Unit
) {
    val list1 = list1
    val plan: String
    if (list1.isNotEmpty() && list1[0].purchaseState == Purchase.PurchaseState.PURCHASED) {
        val purchase = list1[0]
        // Any first product other than monthly is handled as annual. Monthly gives tier 2, lock
        // limits of 15 and a daily allowance of 69; annual gives tier 3, limits of 10000 and 690.
        if (purchase.products[0] == "monthly") {
            plan = "monthly"
            BillingManager.planTier = 2
            BillingManager.grassPerksActive = true
            BillingManager.limitsLifted = true
            AppLockStore.canBlockWebsites = true
            AppLockStore.lockLimit = 15
            AppLockStore.subLockLimit = 15
            if (UserDataRepository.currentUserState != null) {
                NetworkTime.fetchDateTime(0, GrashDayCheck(b, 1))
            } else {
                BillingManager.needsRefresh = true
                AppLockStore.dailySubCachedGrash = 69L
            }
        } else {
            plan = "annual"
            BillingManager.planTier = 3
            BillingManager.grassPerksActive = true
            BillingManager.limitsLifted = true
            AppLockStore.lockLimit = 10000
            AppLockStore.subLockLimit = 10000
            AppLockStore.canBlockWebsites = true
            if (UserDataRepository.currentUserState != null) {
                NetworkTime.fetchDateTime(0, GrashDayCheck(b, 2))
            } else {
                AppLockStore.dailySubCachedGrash = 690L
                BillingManager.needsRefresh = true
            }
        }
        BillingManager.currentPlan = plan
        if (!purchase.isAcknowledged) {
            b.acknowledgePurchase(purchase)
        }
    }
    // Reached on every path, including an empty list or an unpurchased first entry, so the caller
    // always learns the check finished.
    subscriptionsChecked.element = true
    checkPrivileges.invoke()
}
