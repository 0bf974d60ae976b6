// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): what a watched ad earns.
package com.google.android.gms.ads.rewarded

class RewardItem(val amount: Int, val type: String)
