package com.renreria.thaikeyboard.ads

import android.app.Activity
import android.util.DisplayMetrics
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * Keeps one banner at a time; each load replaces bannerAdView.
 */
object SmartBannerAd {

    var bannerAdView: AdView? = null
    fun getAdSize(activity: Activity, adViewD: FrameLayout): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = adViewD.width.toFloat()
        // Width is 0 before layout, so the full screen width is used instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // Pixels to dp, truncated: 1080 px at density 2.75 gives 392.7, so 392 dp.
        val adWidth = (adWidthPixels / density).toInt()

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            /* context = */ activity,
            /* adWidth = */ adWidth
        )
    }

    fun loadSmartBannerAd(
        activity: Activity,
        adViewD: FrameLayout,
        AdId: String,
        adValue: String,
        loadListener: () -> Unit?,
        failListener: () -> Unit?
    ) {
        // Loads only with a non-empty id and adValue exactly "on" (case-sensitive). Otherwise
        // failListener runs at once and no banner is kept.
        if (AdId.isNotEmpty() && adValue.equals("on")) {
            bannerAdView = AdView(activity)
            bannerAdView!!.setAdSize(getAdSize(activity, adViewD))

            // Size and unit id are set before loadAd, which needs both.
            bannerAdView?.setAdUnitId(AdId)

            val adRequest = AdRequest.Builder().build()
            bannerAdView?.loadAd(adRequest)
            bannerAdView?.setAdListener(
                SmartBannerAdLoadListener(
                    activity,
                    adViewD,
                    AdId,
                    adValue,
                    failListener,
                    loadListener
                )
            )
        } else {
            failListener()
            bannerAdView = null
        }
    }
}
