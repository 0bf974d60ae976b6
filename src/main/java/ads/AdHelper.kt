package ads

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.MobileAds

/** Starts the ad SDK for the activity. */
class AdHelper(private val activity: Activity) {
    fun start() {
        MobileAds.initialize(activity)
        Log.d("", "Ads: started")
    }
}
