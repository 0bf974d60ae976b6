/*
 * Receives a purchases query result and passes the list to the lifetime handler for kind 0, or to
 * the monthly handler for any other kind.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

internal class SubscriptionsCallback(
    private val owner: BillingManager,
    private val subscriptionsChecked: Ref.BooleanRef,
    private val checkPrivileges: () -> Unit,
    private val kind: Int
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(p0: BillingResult, p1: List<Purchase>) {
        when (kind) {
            // Each response starts a new coroutine on the main dispatcher, so the suspend handlers
            // and their state changes run on the main thread.
            0 -> CoroutineScope(Dispatchers.Main).launch {
                lifetimePurchaseHandler(p1, owner, subscriptionsChecked, checkPrivileges)
            }
            else -> CoroutineScope(Dispatchers.Main).launch {
                monthlyPurchaseHandler(p1, owner, subscriptionsChecked, checkPrivileges)
            }
        }
    }
}
