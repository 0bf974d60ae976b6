package app.games

import B4.c_2
import B4.d_2
import android.util.Log
import app.ads.InterstitialAdHolder
import g4.n_2

class RewardedAdLoadCallback(private val holder: InterstitialAdHolder) : d_2() {
    override fun onAdFailedToLoad(adError: n_2) {
        // Cleared so an ad from an earlier successful load is not kept after a failure.
        holder.rewardedAd = null
        Log.d("", "onAdLoad: failed to load rewarded ad")
    }

    override fun onAdLoaded(rewardedAd: c_2) {
        holder.rewardedAd = rewardedAd
        Log.d("", "onAdLoad: loaded rewarded ad")
    }
}
