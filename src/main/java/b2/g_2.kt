package b2

import android.content.ContentValues
import android.util.Log
import app.billing.BillingManager
import app.billing.SubscriptionsCallback
import app.session2.DeferredAction
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import kotlin.jvm.internal.Ref

/**
 * Kind 9: once the billing client is connected, fetches the prices and restores what the user
 * owns (subscriptions, then one-time products) through [SubscriptionsCallback].
 */
class g_2(private val owner: BillingManager, private val kind: Int) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode != BillingResult.BillingResponseCode.OK) return
        owner.grantEntitlement(10, 0, false)
        val subscriptionsChecked = Ref.BooleanRef()
        val productsChecked = Ref.BooleanRef()
        // Once both queries answered and no plan was found, the limits go back to the free ones
        val privilegesCheck = DeferredAction(subscriptionsChecked, productsChecked, owner, 7)
        val checkPrivileges = { privilegesCheck.invoke(); Unit }
        owner.billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
            SubscriptionsCallback(owner, subscriptionsChecked, checkPrivileges, 1)
        )
        owner.billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
            SubscriptionsCallback(owner, productsChecked, checkPrivileges, 0)
        )
    }

    override fun onBillingServiceDisconnected() {
        Log.d(ContentValues.TAG, "Billing: service disconnected")
    }
}
