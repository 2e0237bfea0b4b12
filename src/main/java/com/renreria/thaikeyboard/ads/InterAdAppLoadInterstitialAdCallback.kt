/*
 * Receives load results for InterAdApp's interstitial and writes them into InterAdApp's shared
 * fields. On failure it clears the held ad and the showing flag, and while retryAttemptCount is
 * below 1 it schedules loadInterstitialAd again after 5000 ms.
 */
package com.renreria.thaikeyboard.ads

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.renreria.thaikeyboard.extensions.afterDelay

class InterAdAppLoadInterstitialAdCallback(private val context: Context) :
    AdManagerInterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) { // Handle the error
        InterAdApp.mInterstitialAd = null
        InterAdApp.interstitialAdShowing = false
        // Retry loading once after a short delay.
        if (InterAdApp.retryAttemptCount < 1) {
            // Counted before the retry runs, so the count goes from 0 to 1 and a failed retry does
            // not schedule another.
            InterAdApp.retryAttemptCount++
            afterDelay(5000L) { InterAdApp.loadInterstitialAd(context) }
        }
    }

    override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
        Log.d("AdStatus***", "Ad was loaded.")
        InterAdApp.mInterstitialAd = interstitialAd
    }
}
