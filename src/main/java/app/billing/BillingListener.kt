/*
 * Starts the Play purchase screen once product details arrive, and routes purchase results back to
 * the billing manager. Kind 0 builds the flow from the product's details alone, as for a one-time
 * item. Any other kind adds the first subscription offer's token. Both branches use the owner's
 * billing client and host activity, so the owner must have them ready before a query with this
 * listener is sent. Purchase updates go to the owner one purchase at a time, and any failure sets
 * the acknowledge state to -1.
 */
package app.billing

import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

internal class BillingListener(
    private val owner: BillingManager,
    private val kind: Int
) : ProductDetailsResponseListener, PurchasesUpdatedListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        when (kind) {
            0 -> {
                val b = this.owner
                // Response code 0 is the billing library's OK code; on any other code no flow is
                // started.
                if (billingResult.responseCode != 0) return
                val pdList = productDetailsList
                val product = pdList[0] ?: return

                val squareParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build()
                val productParams = listOf(squareParams)
                val purchaseFlowRequest = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productParams)
                    .build()
                b.billingClient.launchBillingFlow(b.hostActivity, purchaseFlowRequest)
            }
            else -> {
                val b = this.owner
                if (billingResult.responseCode != 0) return
                val pdList = productDetailsList
                val product = pdList[0] ?: return
                // Only the first subscription offer is used; a product without offers leaves this
                // null.
                val selectedOfferDetails = product.subscriptionOfferDetails?.get(0)
                // Without a subscription offer the list holds a single null entry
                val offerTokenMutableStrings = listOf(
                    selectedOfferDetails?.let {
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product)
                            .setOfferToken(it.offerToken).build()
                    }
                )
                val purchaseFlowRequest = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(offerTokenMutableStrings)
                    .build()
                b.billingClient.launchBillingFlow(b.hostActivity, purchaseFlowRequest)
            }
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        val b = this.owner
        try {
            // Both a non-OK code and a missing list count as failure; a user cancel also has a
            // non-zero code, so it lands here too.
            if (result.responseCode != 0 || purchases == null) {
                BillingManager.acknowledgeState = MutableLiveData(-1)
            } else {
                for (purchase in purchases) {
                    b.acknowledgePurchase(purchase)
                }
            }
        } catch (e: Exception) {
            BillingManager.acknowledgeState = MutableLiveData(-1)
            e.printStackTrace()
        }
    }
}
