/*
 * Requests a native ad using the unit id from RemoteDataConfig and binds native ads into a
 * NativeAdView. The ad arrives in the forNativeAd lambda and is kept in nativeAdComp. Visibility
 * of the shimmer and the frame, and the caller's callbacks, are left to
 * NativeAdClassLoadNativeAdListener. A caller can then pass nativeAdComp to populateNativeAdView.
 */
package com.renreria.thaikeyboard.ads

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.renreria.thaikeyboard.R
import com.renreria.thaikeyboard.extensions.beGone
import com.renreria.thaikeyboard.remoteConfig.RemoteDataConfig

/**
 * Holds the last loaded native ad: the loader sets nativeAdComp, and a click clears it. The ad
 * held before is destroyed in both cases.
 */
object NativeAdClass {
    /**
     * Stays null until the first ad arrives.
     */
    var nativeAdComp: NativeAd? = null
    /**
     * Nothing here calls loadListener or failListener; they are only handed to the listener. With
     * an empty unit id the views are hidden and neither callback runs.
     */
    fun loadNativeAd(
        frameLayout: FrameLayout,
        context: AppCompatActivity,
        shimmer: ShimmerFrameLayout,
        loadListener: () -> Unit?,
        failListener: () -> Unit?
    ) {
        if (RemoteDataConfig.remoteAdSettings.dashboard_native_id.value != "") {

            val adLoader = AdLoader.Builder(
                context,
                RemoteDataConfig.remoteAdSettings.dashboard_native_id.value
            )
                .forNativeAd { nativeAd ->
                    nativeAdComp?.destroy()
                    nativeAdComp = nativeAd
                }
                .withAdListener(
                    NativeAdClassLoadNativeAdListener(
                        frameLayout,
                        context,
                        shimmer,
                        failListener,
                        loadListener
                    )
                ).build()
            // Each call sends a new request, and its outcome comes back through the listener built
            // above.
            adLoader.loadAd(
                AdRequest.Builder().build()
            )
        } else {
            // Hides and stops the placeholder, since no request will ever end it.
            shimmer.beGone()
            shimmer.stopShimmer()
            frameLayout.beGone()
        }
    }

    /**
     * Assigns the asset views by id, fills each one from the ad, then binds the ad. The layout
     * must hold all eight ids with matching types (TextView, Button, ImageView, RatingBar),
     * because each view is cast or force-unwrapped.
     */
    fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media_s)
        adView.headlineView = adView.findViewById(R.id.ad_headline_s)
        adView.bodyView = adView.findViewById(R.id.ad_body_s)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action_s)
        adView.iconView = adView.findViewById(R.id.ad_app_icon_s)
        adView.priceView = adView.findViewById(R.id.ad_price_s)
        adView.starRatingView = adView.findViewById(R.id.ad_stars_s)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser_s)

        (adView.headlineView as TextView).text = nativeAd.headline
        // A missing text asset is set INVISIBLE, so its view keeps its space; only a missing icon
        // uses GONE and collapses.
        if (nativeAd.body == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }
        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
            adView.iconView!!.visibility = View.VISIBLE
        }
        if (nativeAd.price == null) {
            adView.priceView!!.visibility = View.INVISIBLE
        } else {
            adView.priceView!!.visibility = View.VISIBLE
            (adView.priceView as TextView).text = nativeAd.price
        }
        // Ratings under 3.0 are hidden as if absent. For example, 2.5 leaves the bar invisible,
        // while 4.2 shows it with rating 4.2f.
        if (nativeAd.starRating == null || nativeAd.starRating!! < 3.0) {
            adView.starRatingView!!.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
            adView.starRatingView!!.visibility = View.VISIBLE
        }
        if (nativeAd.advertiser == null) {
            adView.advertiserView!!.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView!!.visibility = View.VISIBLE
        }

        // Called last, after every asset view is assigned and filled, to bind the ad to this view.
        adView.setNativeAd(nativeAd)
    }
}
