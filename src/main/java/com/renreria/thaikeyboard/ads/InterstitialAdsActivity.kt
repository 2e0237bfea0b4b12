package com.renreria.thaikeyboard.ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Not an activity: the full-screen callback of the app interstitial. When the ad closes or can't
 * be shown, the shown ad is dropped, the caller moves on and the next ad is loaded.
 */
class InterstitialAdsActivity(
    private val activity: Activity,
    private val moveNext: () -> Unit
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() = done()

    override fun onAdFailedToShowFullScreenContent(adError: AdError) = done()

    private fun done() {
        InterAdApp.mInterstitialAd = null
        InterAdApp.interstitialAdShowing = false
        moveNext()
        InterAdApp.loadInterstitialAd(activity)
    }
}
