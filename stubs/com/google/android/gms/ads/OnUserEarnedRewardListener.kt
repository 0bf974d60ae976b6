// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the reward callback.
package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: RewardItem)
}
