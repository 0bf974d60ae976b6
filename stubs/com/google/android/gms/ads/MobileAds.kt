// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): initialisation only.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {
        android.util.Log.d("MobileAds", "stand-in initialised for " + context.packageName)
    }
}
