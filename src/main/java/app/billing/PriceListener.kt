/*
 * Fills the caller's two price maps from a product details response, keyed by product id:
 * formatted price text in one, the numeric price in the other. Kind 0 reads one-time purchase
 * offers. Any other kind reads the first pricing phase of the first subscription offer and also
 * records offer ids. Both listeners of one retry share the same maps, whose size the retry
 * compares with the product count.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

import java.util.LinkedHashMap

internal class PriceListener(
    private val formattedPrices: LinkedHashMap<String, String>,
    private val priceValues: LinkedHashMap<String, Float>,
    private val kind: Int
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(p0: BillingResult, p1: List<ProductDetails>) {
        when (kind) {
            0 -> {
                for (product in p1) {
                    val oneTimeOffer = product.oneTimePurchaseOfferDetails
                    val price = oneTimeOffer?.formattedPrice
                    // Micros divided by a million give the price in currency units, e.g. 1990000
                    // micros becomes 1.99.
                    val priceAmount = oneTimeOffer?.priceAmountMicros?.div(1000000.0)
                    if (price != null) {
                        val id = product.productId
                        formattedPrices.put(id, price)
                        priceValues.put(id, priceAmount!!.toFloat())
                    }
                    // The first non-empty currency code seen wins; a product without an offer
                    // writes an empty string, which leaves the slot open for the next product.
                    if (BillingManager.statusText.length == 0) {
                        BillingManager.statusText = product.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
                    }
                }
            }
            else -> {
                for (product in p1) {
                    val plans = product.subscriptionOfferDetails
                    val pricingPhase = plans?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)
                    val price = pricingPhase?.formattedPrice
                    val priceAmount = pricingPhase?.priceAmountMicros?.div(1000000.0)
                    val id = product.productId
                    if (price != null && formattedPrices.isNotEmpty()) {
                        formattedPrices.put(id, price)
                        priceValues.put(id, priceAmount!!.toFloat())
                    }
                    if (plans != null) {
                        for (pln in plans) {
                            if (pln.offerId != null) {
                                // For each product id the last offer with an id is kept,
                                // overwriting earlier ones.
                                BillingManager.pendingPurchases.put(id, pln.offerId!!)
                                BillingManager.lifetimeFlagCleared = !BillingManager.touchGrassActive
                            }
                        }
                    }
                    if (BillingManager.statusText.length == 0) {
                        BillingManager.statusText = plans?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceCurrencyCode ?: ""
                    }
                }
            }
        }
    }
}
