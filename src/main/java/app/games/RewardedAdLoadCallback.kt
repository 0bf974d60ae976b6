/*
 * Records the outcome of a rewarded ad load in the shared holder, storing the ad on success and
 * setting it to null on failure, so the holder reflects only the latest load.
 */
package app.games

import com.google.android.gms.ads.rewarded.RewardedAd as c_2
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback as d_2
import android.util.Log
import app.ads.InterstitialAdHolder
import com.google.android.gms.ads.LoadAdError as n_2

class RewardedAdLoadCallback(private val holder: InterstitialAdHolder) : d_2() {
    override fun onAdFailedToLoad(adError: n_2) {
        holder.rewardedAd = null
        Log.d("", "onAdLoad: failed to load rewarded ad")
    }

    override fun onAdLoaded(rewardedAd: c_2) {
        holder.rewardedAd = rewardedAd
        Log.d("", "onAdLoad: loaded rewarded ad")
    }
}
