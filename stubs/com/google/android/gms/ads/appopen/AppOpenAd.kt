// Stand-in for the Google Mobile Ads SDK's app-open ad (see AdNetwork in ../Ads.kt).
package com.google.android.gms.ads.appopen

import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdNetwork
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd

class AppOpenAd private constructor() : FullScreenAd() {
    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) =
            AdNetwork.load(adUnitId, ::AppOpenAd, callback)
    }
}
