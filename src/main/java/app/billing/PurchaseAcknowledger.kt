/*
 * Grants the content of one completed Play purchase, then reports success through
 * BillingManager.acknowledgeState. acknowledge suspends, so it must run in a coroutine. It first
 * calls grantEntitlement, then branches on the purchase's first product ID to set plan and perk
 * flags, lock limits and gra$h. When a current user state exists, gra$h goes through the manager's
 * UserDataRepository; otherwise it is cached in AppLockStore and needsRefresh is set. Finally it
 * saves state through the host activity's localDBManager, waits 1.5 seconds and sets
 * acknowledgeState to 1.
 */
package app.billing

import android.content.ContentValues.TAG
import android.util.Log
import androidx.lifecycle.MutableLiveData as D_2
import com.android.billingclient.api.Purchase
import app.game.UserDataRepository
import kotlinx.coroutines.delay
import app.lock.AppLockStore

class PurchaseAcknowledger(private val manager: BillingManager, private val purchase: Purchase) {
    /**
     * Grants whatever content the purchased item represents (subscription
     * perks or gra$h), waits a moment and then marks the acknowledgement as done.
     */

    suspend fun acknowledge() {
        // Anything not in state 1 (PURCHASED) ends here with -1, and nothing is granted.
        if (purchase.purchaseState != 1) {
            BillingManager.acknowledgeState = D_2(-1)
            return
        }
        // Runs before any branch and does not wait for the result, since grantEntitlement only
        // launches a coroutine.
        manager.grantEntitlement(10, 0, true)
        // Stays monthly unless the annual branch overwrites it. It is copied into currentPlan for
        // subscriptions only.
        var sPlatform = "monthly"
        val purchase = purchase

        // Only the first product ID is examined, so further IDs in a multi-product purchase grant
        // nothing.
        if (listOf("monthly", "annual").contains(purchase.products[0])) {
            if (purchase.products[0] == "monthly") {
                BillingManager.grassPerksActive = true

                // Activate subscription perks
                BillingManager.limitsLifted = true
                val s2 = 2
                BillingManager.planTier = s2
                // monthly => 69 grash
                AppLockStore.lockLimit = 15
                // Monthly sets both limits to 15, the same figure the catalog lists as its app
                // lock slots.
                AppLockStore.subLockLimit = 15
                AppLockStore.canBlockWebsites = true

                if (UserDataRepository.currentUserState != null) {
                    // let returns its block's value, so the amount is 69 whatever UnitAction.FIFTH
                    // holds. The same UnitAction is passed as onDone.
                    val daysMonthly = UnitAction.FIFTH.let { 69L }
                    // Subscriptions pass useGrash false and skipAdd true, while the gra$h packs
                    // below pass true and false.
                    manager.updateListener.addGrash(
                        useGrash = false,
                        daysMonthly,
                        writeDirectly = true,
                        skipAdd = true,
                        onDone = UnitAction.FIFTH
                    )
                }
                else {
                    val grash = 69L
                    // This is a plain assignment, so a later grant replaces the value. For
                    // example, monthly followed by annual without a user state leaves 690, not
                    // 759.
                    AppLockStore.dailySubCachedGrash = grash
                    BillingManager.needsRefresh = true
                }
            }
            else {
                BillingManager.grassPerksActive = true
                BillingManager.limitsLifted = true
                val s2 = 3
                BillingManager.planTier = s2

                // Annual and lifetime both set both limits to 10000.
                AppLockStore.lockLimit = 10000
                AppLockStore.subLockLimit = 10000
                AppLockStore.canBlockWebsites = true

                if (UserDataRepository.currentUserState != null) {
                    val annual = UnitAction.SIXTH.let { 690L }
                    manager.updateListener.addGrash(
                        useGrash = false,
                        annual,
                        writeDirectly = true,
                        skipAdd = true,
                        onDone = UnitAction.SIXTH
                    )
                }
                else {
                    val grash = 690L
                    AppLockStore.dailySubCachedGrash = grash
                    BillingManager.needsRefresh = true
                }
                sPlatform = "annual"
            }

            val monthlyPlatform = sPlatform
            BillingManager.currentPlan = monthlyPlatform
        }

        else {
            // A product ID outside these four matches no branch, yet still reaches the save, the
            // delay and acknowledgeState = 1 below.
            val sku = purchase.products[0]
            when (sku) {
                "touch_grass_lifetime" -> {
                    BillingManager.grassPerksActive = true
                    BillingManager.limitsLifted = true
                    BillingManager.planTier = 3
                    // Only the lifetime branch writes lifetimeFlagCleared and touchGrassActive.
                    BillingManager.lifetimeFlagCleared = false

                    AppLockStore.lockLimit = 10000
                    AppLockStore.subLockLimit = 10000
                    AppLockStore.canBlockWebsites = true
                    BillingManager.touchGrassActive = true

                    if (UserDataRepository.currentUserState != null) {
                        val lifetimeUnit = UnitAction.TENTH
                        val lifetimeBonus = lifetimeUnit.let { 690L }
                        manager.updateListener.addGrash(
                            useGrash = false,
                            lifetimeBonus,
                            writeDirectly = true,
                            skipAdd = true,
                            onDone = lifetimeUnit
                        )
                    }
                    else {
                        val grash = 690L
                        AppLockStore.dailySubCachedGrash = grash
                        BillingManager.needsRefresh = true
                    }
                }

                "100_grash" -> {
                    if (UserDataRepository.currentUserState != null) {
                        val bonusUnit = UnitAction.SEVENTH
                        val grashBonus = bonusUnit.let { 100L }
                        manager.updateListener.addGrash(
                            useGrash = true,
                            grashBonus,
                            writeDirectly = true,
                            skipAdd = false,
                            onDone = bonusUnit
                        )
                    }
                    else {
                        val grashBonus = 100L
                        val grashAmount = grashBonus
                        // Without a user state, packs accumulate. For example, two 100_grash
                        // purchases add 200 to cachedGrash.
                        AppLockStore.cachedGrash += grashAmount
                        BillingManager.needsRefresh = true
                    }
                }

                "1000_grash" -> {
                    if (UserDataRepository.currentUserState != null) {
                        val bonusUnit = UnitAction.EIGHTH
                        val grashBonus = bonusUnit.let { 1000L }
                        manager.updateListener.addGrash(
                            useGrash = true,
                            grashBonus,
                            writeDirectly = true,
                            skipAdd = false,
                            onDone = bonusUnit
                        )
                    }
                    else {
                        val grashBonus = 1000L
                        AppLockStore.cachedGrash += grashBonus
                        BillingManager.needsRefresh = true
                    }
                }

                "10000_grash" -> {
                    if (UserDataRepository.currentUserState != null) {
                        val bonusUnit = UnitAction.NINTH
                        val grashBonus = bonusUnit.let { 10000L }
                        manager.updateListener.addGrash(
                            useGrash = true,
                            grashBonus,
                            writeDirectly = true,
                            skipAdd = false,
                            onDone = bonusUnit
                        )
                    }
                    else {
                        val grashBonus = 10000L
                        AppLockStore.cachedGrash += grashBonus
                        BillingManager.needsRefresh = true
                    }
                }
            }
        }

        // Gra$h granted without an account is kept in localDB.txt, else a restart would lose it
        (manager.hostActivity as com.calbetix.touchgrass.ui.MainActivity).localDBManager.saveState("purchase granted")
        // Waits 1.5 seconds after the save before reporting success.
        delay(1500L)

        // Readers learn the acknowledgement finished from this new LiveData holding 1.
        BillingManager.acknowledgeState = D_2(1)
        Log.d(TAG, "Billing: acknowledged ${purchase.products}")
    }
}
