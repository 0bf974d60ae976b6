// Stand-in for Google Play Billing (com.android.billingclient:billing): the request parameters and their builders.
package com.android.billingclient.api

class QueryProductDetailsParams(val productList: List<Product>) {
    class Product(val productId: String, val productType: String) {
        class Builder {
            private var productId = ""
            private var productType = ""
            fun setProductId(id: String) = apply { productId = id }
            fun setProductType(type: String) = apply { productType = type }
            fun build() = Product(productId, productType)
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var products: List<Product> = emptyList()
        fun setProductList(list: List<Product>) = apply { products = list }
        fun build(): QueryProductDetailsParams {
            require(products.isNotEmpty()) { "Product list must be set to a non empty list." }
            return QueryProductDetailsParams(products)
        }
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingFlowParams(val productDetailsParamsList: List<ProductDetailsParams?>) {
    class ProductDetailsParams(val productDetails: ProductDetails, val offerToken: String?) {
        class Builder {
            private var details: ProductDetails? = null
            private var token: String? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { details = productDetails }
            fun setOfferToken(offerToken: String) = apply { token = offerToken }
            fun build() = ProductDetailsParams(requireNotNull(details) { "ProductDetails is required" }, token)
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list: List<ProductDetailsParams?> = emptyList()
        fun setProductDetailsParamsList(params: List<ProductDetailsParams?>) = apply { list = params }
        fun build() = BillingFlowParams(list)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

/** The builder of a request that names one purchase (acknowledge, consume). */
class PurchaseTokenBuilder<P>(private val make: (String) -> P) {
    /**
     * The token starts empty and build never checks it, while the library's acknowledge and
     * consume builders throw when no token was set.
     */
    private var token = ""
    fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
    fun build() = make(token)
}

class AcknowledgePurchaseParams(val purchaseToken: String) {
    companion object {
        @JvmStatic fun newBuilder() = PurchaseTokenBuilder(::AcknowledgePurchaseParams)
    }
}

class ConsumeParams(val purchaseToken: String) {
    companion object {
        @JvmStatic fun newBuilder() = PurchaseTokenBuilder(::ConsumeParams)
    }
}

class QueryPurchasesParams(val productType: String) {
    class Builder {
        private var type = ""
        fun setProductType(productType: String) = apply { type = productType }
        /**
         * An unset type still builds here, while the library's builder throws when no product type
         * was set.
         */
        fun build() = QueryPurchasesParams(type)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}
