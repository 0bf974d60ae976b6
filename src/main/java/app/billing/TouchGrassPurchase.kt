/*
 * Immutable catalog entry; productId and type only alias id and purchaseType.
 */
package app.billing

data class TouchGrassPurchase(
    val id: String,
    val name: String,
    val purchaseType: Int,
    val perks: List<String>
) {
    val productId: String get() = id
    val type: Int get() = purchaseType
}
