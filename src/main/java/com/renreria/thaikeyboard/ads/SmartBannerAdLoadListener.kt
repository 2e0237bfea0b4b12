/*
 * Listener for the banner built by SmartBannerAd.loadSmartBannerAd, holding that call's arguments
 * so it can repeat it. A failure calls failListener, drops the shared banner and hides its
 * container. A load only calls loadListener.
 */
package com.renreria.thaikeyboard.ads

import android.app.Activity
import android.util.Log
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.renreria.thaikeyboard.extensions.beGone

class SmartBannerAdLoadListener(
    private val activity: Activity,
    private val adViewD: FrameLayout,
    private val adId: String,
    private val adValue: String,
    private val failListener: () -> Unit?,
    private val loadListener: () -> Unit?
) : AdListener() {
    override fun onAdClosed() {}

    override fun onAdFailedToLoad(adError: LoadAdError) {
        failListener()
        Log.e("error***", adError.toString())
        SmartBannerAd.bannerAdView = null
        adViewD.beGone()
    }

    override fun onAdImpression() {}

    override fun onAdLoaded() {
        loadListener()
    }

    override fun onAdOpened() {}

    /**
     * A click discards the banner and requests a new one with empty callbacks, so the original
     * listeners are not called again.
     */
    override fun onAdClicked() {
        SmartBannerAd.bannerAdView = null
        SmartBannerAd.loadSmartBannerAd(
            activity,
            adViewD,
            adId,
            adValue,
            {},
            {}
        )
    }
}
