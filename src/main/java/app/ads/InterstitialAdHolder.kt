package app.ads

import android.app.Activity
import android.content.Context
import app.games.RewardedAdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import provider.ContextProvider

/**
 * Built on an activity, it keeps the rewarded ad that skips the photo check (loaded by
 * [initialize], reloaded after each showing). Built on a [ContextProvider], it holds the in-app
 * review manager.
 */
class InterstitialAdHolder private constructor(val activity: Any?, val manager: Any?) {
    constructor(activity: Activity) : this(activity, null)
    constructor(provider: ContextProvider) : this(null, reviewManager(provider.context))

    var rewardedAd: RewardedAd? = null
    val ad: Any? get() = rewardedAd

    fun initialize() {
        RewardedAd.load(activity as Context, REWARDED_AD_UNIT, AdRequest.Builder().build(), RewardedAdLoadCallback(this))
    }

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> =
        (manager as ReviewManager).launchReviewFlow(activity, reviewInfo)

    companion object {
        const val REWARDED_AD_UNIT = "skip-photo-check"

        /** Play's review manager, or the library's fake one where the device has no Play Store (as this host). */
        private fun reviewManager(context: Context): ReviewManager =
            if (runCatching { context.packageManager.getPackageInfo("com.android.vending", 0) }.isSuccess) ReviewManagerFactory.create(context)
            else FakeReviewManager(context)
    }
}
