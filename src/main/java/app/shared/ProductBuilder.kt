package app.shared

import com.android.billingclient.api.QueryProductDetailsParams

/** One product of a product-details query, built from its id and type ("inapp" or "subs"). */
class ProductBuilder(kind: Int) {
    var productId = ""
    var productType = ""

    fun build(): QueryProductDetailsParams.Product =
        QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build()
}
