/*
 * Sets up Firebase when the process starts and holds one AppOpenAdManager shared by the whole app.
 * Loading is asynchronous, so loadAd checks on arrival that the requesting activity is still
 * resumed and only then shows the ad. A failed load is dropped, and the caller carries on without
 * an ad.
 */
package com.renreria.thaikeyboard.base

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.FirebaseApp
import com.renreria.thaikeyboard.remoteConfig.RemoteDataConfig

class MyApp : Application() {
    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
    }

    companion object {
        val appOpenAdManager = AppOpenAdManager()
    }
}

class AppOpenAdManager {
    /** Loads an app-open ad and shows it over the activity if that is still in front once loaded. */
    fun loadAd(activity: AppCompatActivity) {
        AppOpenAd.load(
            activity, RemoteDataConfig.remoteAdSettings.app_open_id.value, AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    // If the user has left the screen by the time the ad arrives, the ad is not
                    // shown.
                    if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        ad.show(activity)
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {}
            })
    }
}
