// Stand-in for the Superwall paywall SDK (com.superwall.sdk), which no registry here serves.
// The app only configures it at start; this keeps the key it was given and shows no paywall.
package com.superwall.sdk

import android.app.Application

class Superwall private constructor(val apiKey: String) {
    companion object {
        var instance: Superwall? = null
            private set

        fun configure(applicationContext: Application, apiKey: String) {
            instance = Superwall(apiKey)
        }
    }
}
