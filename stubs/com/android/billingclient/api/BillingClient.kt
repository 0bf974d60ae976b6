// Stand-in for Google Play Billing's client (com.android.billingclient:billing): no store is reachable here.
// It serves the catalog below with its prices and keeps the purchases it has issued in the app's
// SharedPreferences ("play_store_stand_in"), so they outlive a restart as the store's would.
// A purchase flow is never paid: it ends as if the user closed the payment sheet (USER_CANCELED).
// Only a test's own call to reportPurchase makes the store report a paid purchase.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingResult.BillingResponseCode
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.UUID

/**
 * Every listener here is called before its method returns, on the caller's thread, whereas the
 * library delivers its results later on the main thread.
 */
class BillingClient private constructor(context: Context, private val purchasesUpdatedListener: PurchasesUpdatedListener) {
    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(purchasesUpdatedListener: PurchasesUpdatedListener) = apply { listener = purchasesUpdatedListener }
        fun enablePendingPurchases() = this
        fun build() = BillingClient(context, requireNotNull(listener) { "Please provide a valid listener for purchases updates." })
    }

    /** One entry of the catalog; a subscription has one list of (price micros, cycles) per offer, base plan first. */
    private class Offering(val id: String, val type: String, val priceMicros: Long, val offers: Map<String?, List<Long>> = emptyMap())

    private val store = context.getSharedPreferences("play_store_stand_in", Context.MODE_PRIVATE)
    private var connected = false

    val isReady: Boolean get() = connected

    fun startConnection(listener: BillingClientStateListener) {
        connected = true
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun endConnection() {
        connected = false
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        if (!connected) return listener.onProductDetailsResponse(disconnected(), emptyList())
        val found = params.productList.mapNotNull { p -> CATALOG.firstOrNull { it.id == p.productId && it.type == p.productType } }
        listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), found.map(::details))
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val item = params.productDetailsParamsList.singleOrNull()
        // No payment sheet opens, so a valid request ends at once as USER_CANCELED; the library
        // instead returns OK once the sheet is shown and reports the outcome later through the
        // purchases listener.
        val result = when {
            !connected -> disconnected()
            item == null -> BillingResult(BillingResponseCode.DEVELOPER_ERROR, "One product is needed per purchase flow")
            item.productDetails.productType == ProductType.SUBS && item.productDetails.subscriptionOfferDetails
                ?.none { it.offerToken == item.offerToken } != false ->
                BillingResult(BillingResponseCode.DEVELOPER_ERROR, "A subscription needs one of its offer tokens")
            else -> BillingResult(BillingResponseCode.USER_CANCELED, "No payment is taken here")
        }
        purchasesUpdatedListener.onPurchasesUpdated(result, null)
        return result
    }

    /** Only for a test's own call: the store reports [productId] as bought and paid. */
    fun reportPurchase(productId: String): Purchase {
        val offering = CATALOG.first { it.id == productId }
        val token = UUID.randomUUID().toString()
        store.edit().putString(token, "$productId|${offering.type}|false|false").apply()
        val purchase = Purchase(listOf(productId), token, Purchase.PurchaseState.PURCHASED, false)
        purchasesUpdatedListener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(purchase))
        return purchase
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val record = record(params.purchaseToken)
        if (!connected) return listener.onAcknowledgePurchaseResponse(disconnected())
        if (record == null) return listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.ITEM_NOT_OWNED))
        store.edit().putString(params.purchaseToken, "${record[0]}|${record[1]}|true|${record[3]}").apply()
        listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK))
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        val record = record(params.purchaseToken)
        val result = when {
            !connected -> disconnected()
            record == null || record[3] == "true" -> BillingResult(BillingResponseCode.ITEM_NOT_OWNED)
            record[1] == ProductType.SUBS -> BillingResult(BillingResponseCode.DEVELOPER_ERROR, "A subscription can't be consumed")
            else -> {
                store.edit().putString(params.purchaseToken, "${record[0]}|${record[1]}|${record[2]}|true").apply()
                BillingResult(BillingResponseCode.OK)
            }
        }
        listener.onConsumeResponse(result, params.purchaseToken)
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        if (!connected) return listener.onQueryPurchasesResponse(disconnected(), emptyList())
        val owned = store.all.keys.mapNotNull { token ->
            record(token)?.takeIf { it[1] == params.productType && it[3] == "false" }
                ?.let { Purchase(listOf(it[0]), token, Purchase.PurchaseState.PURCHASED, it[2] == "true") }
        }
        listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), owned)
    }

    private fun record(token: String): List<String>? = store.getString(token, null)?.split('|')

    private fun disconnected() = BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Call startConnection first")

    private fun details(o: Offering): ProductDetails {
        if (o.type == ProductType.INAPP) {
            return ProductDetails(o.id, o.type, ProductDetails.OneTimePurchaseOfferDetails(format(o.priceMicros), o.priceMicros, CURRENCY), null)
        }
        val offers = o.offers.entries.map { (offerId, phases) ->
            val list = phases.map { ProductDetails.PricingPhase(format(it), it, CURRENCY) }
            // Offer tokens here are readable product:offer strings, with base standing for the
            // base plan, while the library's are opaque tokens issued by Play.
            ProductDetails.SubscriptionOfferDetails(offerId, "${o.id}:${offerId ?: "base"}", ProductDetails.PricingPhases(list))
        }
        return ProductDetails(o.id, o.type, null, offers)
    }

    /**
     * Prices here are always US dollars in US number format, while the library gives them in the
     * currency of the user's Play country.
     */
    private fun format(micros: Long): String =
        NumberFormat.getCurrencyInstance(Locale.US).apply { currency = Currency.getInstance(CURRENCY) }.format(micros / 1_000_000.0)

    companion object {
        private const val CURRENCY = "USD"

        /** The store's catalog: what the developer console would list for this app. */
        private val CATALOG = listOf(
            Offering("monthly", ProductType.SUBS, 2_990_000, linkedMapOf(
                null to listOf(2_990_000L), "monthly-25-off" to listOf(2_240_000L, 2_990_000L))),
            Offering("annual", ProductType.SUBS, 19_990_000, linkedMapOf(
                null to listOf(19_990_000L), "yearly-trail-7" to listOf(0L, 19_990_000L),
                "monthly-to-annual-offer" to listOf(14_990_000L, 19_990_000L))),
            Offering("touch_grass_lifetime", ProductType.INAPP, 49_990_000),
            Offering("100_grash", ProductType.INAPP, 990_000),
            Offering("1000_grash", ProductType.INAPP, 4_990_000),
            Offering("10000_grash", ProductType.INAPP, 19_990_000)
        )

        @JvmStatic fun newBuilder(context: Context) = Builder(context)
    }
}
