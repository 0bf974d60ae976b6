package app.shared

import com.android.billingclient.api.QueryProductDetailsParams

/** A product-details query under construction: its products, then build(). */
class ParamsBuilder(kind: Int, flag: Boolean) {
    private val builder = QueryProductDetailsParams.newBuilder()

    fun setProducts(products: List<QueryProductDetailsParams.Product>) = apply { builder.setProductList(products) }

    fun build(): QueryProductDetailsParams = builder.build()
}

/** The first [size] elements of [elements] as a list of query products. */
@Suppress("FunctionName")
fun FixedList(elements: Array<Any?>, size: Int): List<QueryProductDetailsParams.Product> =
    elements.take(size).map { it as QueryProductDetailsParams.Product }
