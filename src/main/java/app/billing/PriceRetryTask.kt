/*
 * Queries product details for every product of the billing manager and publishes the collected
 * prices once every product has one. If the prices are not yet complete, it hands off to another
 * grantEntitlement call. Products of type 1 are queried as subscriptions and all others as in-app
 * items. The two PriceListeners write into maps created fresh for this attempt, so late callbacks
 * from an earlier attempt never reach them.
 */
package app.billing

import android.content.ContentValues
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.QueryProductDetailsParams

import kotlinx.coroutines.delay

import java.util.ArrayList
import java.util.LinkedHashMap

import app.shared.ProductBuilder

internal class PriceRetryTask(
    private val retryCount: Int, private val maxRetries: Int,
    private val owner2: BillingManager, private val delayed: Boolean
) {
    suspend fun retry() {
        BillingManager.lifetimeFlagCleared = false
        Log.d(ContentValues.TAG, "Billing: getting formatted prices. retry count $retryCount/$maxRetries")

        val formattedPrices = LinkedHashMap<String, String>()
        val priceValues = LinkedHashMap<String, Float>()

        val inAppMoments = ArrayList<QueryProductDetailsParams.Product>()
        val subsMoments = ArrayList<QueryProductDetailsParams.Product>()
        for (prod in owner2.products) {
            val typeCode = prod.type
            val idStr = prod.productId
            if (typeCode == 1) {
                val prodMoment = ProductBuilder(6)
                prodMoment.productId = idStr
                prodMoment.productType = "subs"
                subsMoments.add(prodMoment.build())
            } else {
                val prodMoment = ProductBuilder(6)
                prodMoment.productId = idStr
                prodMoment.productType = "inapp"
                inAppMoments.add(prodMoment.build())
            }
        }

        val inAppParams = QueryProductDetailsParams.newBuilder()
        inAppParams.setProductList(inAppMoments)
        val inAppFlow = inAppParams.build()

        val subsParams = QueryProductDetailsParams.newBuilder()
        subsParams.setProductList(subsMoments)
        val subFlow = subsParams.build()

        // Keep retrying until we have all prices
        if (maxRetries > retryCount) {
            owner2.billingClient.queryProductDetailsAsync(inAppFlow, PriceListener(formattedPrices, priceValues, 0))
            owner2.billingClient.queryProductDetailsAsync(subFlow, PriceListener(formattedPrices, priceValues, 1))
            // In delayed mode the next attempt is requested at once and nothing is published here;
            // the wait only holds this coroutine.
            if (delayed) {
                owner2.grantEntitlement(maxRetries, retryCount + 1, true)
                delay(5000L)
            } else {
                // The queries run asynchronously, so this check right after starting them passes
                // only if both listeners have already filled the map.
                if (formattedPrices.size == owner2.products.size) {
                    BillingManager.adsBlocked = true
                    BillingManager.entitlementState = MutableLiveData(formattedPrices)
                    BillingManager.offerDetails = priceValues
                    Log.d(ContentValues.TAG, "Billing: got formatted prices on no delay")
                } else {
                    // After five seconds the count is checked again; if it is still short, the
                    // next attempt is requested with the count raised by one.
                    delay(5000L)
                    if (formattedPrices.size != owner2.products.size) {
                        owner2.grantEntitlement(maxRetries, retryCount + 1, false)
                    } else {
                        BillingManager.adsBlocked = true
                        BillingManager.entitlementState = MutableLiveData(formattedPrices)
                        BillingManager.offerDetails = priceValues
                        Log.d(ContentValues.TAG, "Billing: got formatted prices after a delay")
                    }
                }

            }
        }
    }
}
