package com.renreria.thaikeyboard.ads

import android.content.Context
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.renreria.thaikeyboard.remoteConfig.RemoteDataConfig

/** The app-wide interstitial: loaded ahead, shown by showInterAppsFun. */
object InterAdApp {
    var mInterstitialAd: AdManagerInterstitialAd? = null
    var interstitialAdShowing = false
    var retryAttemptCount = 0

    /** Loads the ad under the remote inter_id; an empty id loads nothing. */
    fun loadInterstitialAd(context: Context) {
        val adId = RemoteDataConfig.remoteAdSettings.inter_id.value
        if (adId.isNotEmpty()) {
            AdManagerInterstitialAd.load(
                context, adId, AdManagerAdRequest.Builder().build(),
                InterAdAppLoadInterstitialAdCallback(context)
            )
        }
    }
}
