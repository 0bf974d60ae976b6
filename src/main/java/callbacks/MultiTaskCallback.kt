/*
 * Handles the store's reply to acknowledging a purchase: an OK answer hands the purchase to
 * PurchaseAcknowledger, and any other answer replaces BillingManager.acknowledgeState with a
 * LiveData holding -1.
 */
package callbacks

import androidx.lifecycle.MutableLiveData
import app.billing.BillingManager
import app.billing.PurchaseAcknowledger
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Kind 16: once the store has acknowledged [purchase], its perks and Gra$h are granted. */
class MultiTaskCallback(
    private val kind: Int,
    private val manager: BillingManager,
    private val purchase: Purchase
) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingResult.BillingResponseCode.OK) {
            // Each reply starts its own scope, so the grant runs on Dispatchers.Main whatever
            // thread delivers this callback.
            CoroutineScope(Dispatchers.Main).launch { PurchaseAcknowledger(manager, purchase).acknowledge() }
        } else {
            // Every response code other than OK ends here.
            BillingManager.acknowledgeState = MutableLiveData(-1)
        }
    }
}
