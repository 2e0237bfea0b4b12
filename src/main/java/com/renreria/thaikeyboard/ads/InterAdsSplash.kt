package com.renreria.thaikeyboard.ads

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd

/** State of the splash interstitial that loadInterSplash loads and shows. */
object InterAdsSplash {
    var mInterstitialAd: AdManagerInterstitialAd? = null
    var mAdIsLoading = false
}
