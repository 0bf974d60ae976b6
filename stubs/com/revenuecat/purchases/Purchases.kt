// Stand-in for the RevenueCat SDK (com.revenuecat.purchases:purchases). The served SDK needs Play
// Billing, which is not shipped here, and calls RevenueCat's servers; the app only configures it at
// start, so this keeps the configuration and makes no network call.
package com.revenuecat.purchases

import android.content.Context

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }

class PurchasesConfiguration private constructor(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context, apiKey)
    }
}

class Purchases private constructor(val configuration: PurchasesConfiguration) {
    companion object {
        var logLevel: LogLevel = LogLevel.INFO

        var sharedInstance: Purchases? = null
            private set

        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { sharedInstance = it }
    }
}
