package app.games

import app.ads.InterstitialAdHolder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/** A shown rewarded ad is spent: the holder drops it and loads the next one. */
class AdCallbackImpl(private val holder: InterstitialAdHolder) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        holder.rewardedAd = null
        holder.initialize()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        holder.rewardedAd = null
        holder.initialize()
    }
}
