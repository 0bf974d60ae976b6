// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): load and show errors.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)
