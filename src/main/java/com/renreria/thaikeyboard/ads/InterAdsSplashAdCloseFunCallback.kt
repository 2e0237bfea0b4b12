/*
 * Full-screen callback for the splash interstitial. Dismissal and failure to show do the same
 * thing: they run dismissListener first, then clear InterAdsSplash's ad and loading flag, so the
 * caller continues either way.
 */
package com.renreria.thaikeyboard.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterAdsSplashAdCloseFunCallback(private val dismissListener: () -> Unit) :
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        dismissListener()
        InterAdsSplash.mInterstitialAd = null
        InterAdsSplash.mAdIsLoading = false
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) { // Called when ad fails to show.
        dismissListener()
        InterAdsSplash.mInterstitialAd = null
        InterAdsSplash.mAdIsLoading = false
    }

    override fun onAdShowedFullScreenContent() {}
}
