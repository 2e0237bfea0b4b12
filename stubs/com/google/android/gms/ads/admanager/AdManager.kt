// Stand-in for the Google Mobile Ads SDK's Ad Manager interstitial (see AdNetwork in ../Ads.kt).
package com.google.android.gms.ads.admanager

import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdNetwork
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd

class AdManagerAdRequest : AdRequest() {
    class Builder {
        fun build() = AdManagerAdRequest()
    }
}

abstract class AdManagerInterstitialAdLoadCallback : AdLoadCallback<AdManagerInterstitialAd>()

class AdManagerInterstitialAd private constructor() : FullScreenAd() {
    companion object {
        /**
         * Ignores context and request; the SDK sends the request to its ad server.
         */
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdManagerAdRequest, callback: AdManagerInterstitialAdLoadCallback) =
            AdNetwork.load(adUnitId, ::AdManagerInterstitialAd, callback)
    }
}
