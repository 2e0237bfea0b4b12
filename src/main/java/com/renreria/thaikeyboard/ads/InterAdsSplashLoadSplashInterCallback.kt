/*
 * Loads the splash interstitial and shows it as soon as it arrives. On failure it clears
 * InterAdsSplash's ad and loading flag and calls dismissListener at once. On success it stores the
 * ad and shows it on the given activity, leaving dismissListener to the close callback.
 */
package com.renreria.thaikeyboard.ads

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback

class InterAdsSplashLoadSplashInterCallback(
    private val dismissListener: () -> Unit,
    private val context: AppCompatActivity
) : AdManagerInterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) { // Handle the error.
        Log.d("InterAd***", loadAdError.message)
        InterAdsSplash.mInterstitialAd = null
        InterAdsSplash.mAdIsLoading = false
        dismissListener()
    }

    override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
        Log.d("InterAd***", "Ad was loaded.")
        InterAdsSplash.mInterstitialAd = interstitialAd
        InterAdsSplash.mAdIsLoading = false
        // Attached before show(), so a dismissal or a failure to show reaches dismissListener.
        interstitialAd.fullScreenContentCallback =
            InterAdsSplashAdCloseFunCallback(dismissListener)
        InterAdsSplash.mInterstitialAd?.show(context)
    }
}
