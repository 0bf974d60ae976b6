/*
 * Builds a Play Billing client for the host activity, holds the product catalog and offer titles,
 * and turns completed purchases into consume and acknowledge calls. acknowledgePurchase is the
 * entry point for each purchase. grantEntitlement launches entitlement work on the main
 * dispatcher. Plan, perk and status flags live in the companion object, so all instances and
 * screens share one copy, and PurchaseAcknowledger writes many of them.
 */
package app.billing

import android.app.Activity
import android.content.ContentValues
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData as D_2
import callbacks.MultiTaskCallback
import com.android.billingclient.api.*
import com.calbetix.touchgrass.R
import com.calbetix.touchgrass.ui.MainActivity
import app.game.UserDataRepository
import app.dispatch2.MultiTaskHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Thin wrapper around Google Play Billing. Lists the products and offers,
 * consumes and acknowledges purchases, grants entitlements, and exposes perk
 * flags consumed by the rest of the app.
 */
class BillingManager(val hostActivity: Activity, val updateListener: UserDataRepository) {

    val billingClient = BillingClient.newBuilder(hostActivity).apply {
        setListener(BillingListener(this@BillingManager, 2))
        // Lets the client report purchases whose payment is still pending.
        enablePendingPurchases()
    }.build()
    /**
     * Titles are read from string resources once, at construction; only the 25%-off text is fixed.
     */
    val offersById = mapOf(
        "monthly-to-annual-offer" to MainActivity.appContext.getString(
            R.string.offer_monthly_to_annual_title
        ),
        "yearly-trail-7" to MainActivity.appContext.getString(R.string.offer_yearly_trail_7_title),
        "monthly-25-off" to "25% off for 2 months",
        "touch_grass_lifetime" to MainActivity.appContext.getString(R.string.sub_lifetime_banner)
    )
    /**
     * The two subscriptions carry purchaseType 1, while the lifetime product and the three gra$h
     * packs carry 0. These id strings are the ones PurchaseAcknowledger branches on.
     */
    val products = listOf(TouchGrassPurchase(
        "monthly", "Monthly subscription",
        1, listOf("No ads", "69 gra\$h ${MainActivity.appContext.getString(
            R.string.grash_bonus_suffix)}",
            "Block websites", "15 app lock slots")),
        TouchGrassPurchase("annual", "Yearly/Annual subscription", 1, listOf(
            "No ads", "690 gra\$h ${MainActivity.appContext.getString(R.string.grash_bonus_suffix)}",
            "Block websites", "Unlimited app lock slots")),
        TouchGrassPurchase("touch_grass_lifetime", MainActivity.appContext.getString(R.string.sub_lifetime), 0,
            listOf(MainActivity.appContext.getString(R.string.sub_lifetime_desc),
            MainActivity.appContext.getString(R.string.offer_cta))
        ),
        TouchGrassPurchase("100_grash", "100 Gra\$h", 0,
            listOf("A handful of gra\$h")),
        TouchGrassPurchase("1000_grash", "1,000 Gra\$h", 0,
            listOf("1,000 gra\$h for your grassy needs")),
        TouchGrassPurchase("10000_grash", "10,000 Gra\$h", 0,
            listOf("Lots of gra\$h"))
    )

    /** The billing client under the name the buy button (MultiActionLambda op 20) uses. */
    val client get() = billingClient

    /**
     * Example: an unacknowledged 100_grash purchase in state 1 (PURCHASED) is consumed, so it can
     * be bought again, and then acknowledged. An already acknowledged lifetime purchase skips both
     * steps and only resets acknowledgeState to -1.
     */
    fun acknowledgePurchase(purchase: Purchase) {
        Log.d(ContentValues.TAG, "Billing: acknowledging ${purchase.products}")
        // Every completed purchase except the lifetime one is consumed
        if (purchase.purchaseState == 1 && purchase.products[0] != "touch_grass_lifetime") {
            // A null token throws before any billing call is made.
            val purchaseToken = purchase.purchaseToken
                ?: throw IllegalArgumentException("Purchase token must be set")
            val purchaseTokenParams = ConsumeParams.newBuilder().apply {
                setPurchaseToken(purchaseToken) }.build()

            // consumeAsync returns at once, so the acknowledgement below does not wait for the
            // consume to finish.
            billingClient.consumeAsync(purchaseTokenParams, MultiTaskHandler<Any?>(purchase,17))
        }

        if (purchase.purchaseState == 1) {
            if (!purchase.isAcknowledged) {
                val purchaseToken = purchase.purchaseToken
                    ?: throw IllegalArgumentException("Purchase token must be set")
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchaseToken).build()
                val acknowledgePurchaseResponseListener = MultiTaskCallback(16, this, purchase)

        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener)
            }
            else {
                // Each reset assigns a new LiveData object holding -1 rather than setting the
                // existing one.
                acknowledgeState = D_2(-1)
            }
        }
        else {
            acknowledgeState = D_2(-1)
        }
    }

    /**
     * Returns immediately. Note that PriceRetryTask takes perk before offerReward, the reverse of
     * this method's order.
     */
    fun grantEntitlement(offerReward: Int, perk: Int, grashGranted: Boolean) {
        CoroutineScope(Dispatchers.Main).launch(
            block = { PriceRetryTask(perk, offerReward, this@BillingManager, grashGranted).retry() })
    }

    companion object {
        var entitlementState = D_2<Map<String, String>>(emptyMap())
        var offerDetails: Map<String, Float> = LinkedHashMap()
        // A snapshot state: the home header's lock counter follows the plan.
        var planTier by mutableIntStateOf(1)
        /**
         * Only subscription purchases change this, to monthly or annual. Lifetime leaves it as it
         * is.
         */
        var currentPlan = "free"
        /**
         * Set to -1 when a purchase is not in state 1 or is already acknowledged, and to 1 by
         * PurchaseAcknowledger once content is granted.
         */
        var acknowledgeState = D_2(-1)
        /** acknowledgeState under the name the buy button uses. */
        var status
            get() = acknowledgeState
            set(value) { acknowledgeState = value }
        var adsBlocked = false
        var grassPerksActive = false
        var needsRefresh = false
        var touchGrassActive = false
        var limitsLifted = false
        var lifetimeFlagCleared = false
        var statusText = ""

        val offerIds = listOf("monthly-to-annual-offer", "monthly-25-off")
        val pendingPurchases = LinkedHashMap<Any, Any>()
    }
}
