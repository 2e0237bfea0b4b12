/*
 * Ad listener for a native ad load that drives the shimmer placeholder and the ad frame. A load
 * stops the shimmer and shows the frame before calling loadListener. A failure hides the shimmer
 * and makes the frame INVISIBLE, keeping its space, before calling failListener. A click drops the
 * current ad and starts a reload.
 */
package com.renreria.thaikeyboard.ads

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.renreria.thaikeyboard.extensions.afterDelay

class NativeAdClassLoadNativeAdListener(
    private val frameLayout: FrameLayout,
    private val context: AppCompatActivity,
    private val shimmer: ShimmerFrameLayout,
    private val failListener: () -> Unit?,
    private val loadListener: () -> Unit?
) : AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        NativeAdClass.nativeAdComp?.destroy()
        NativeAdClass.nativeAdComp = null
        shimmer.visibility = View.VISIBLE
        shimmer.startShimmer()
        // After 1500 ms the reload builds a new listener around the same callbacks, so every later
        // click repeats this cycle.
        afterDelay(1500L) {
            NativeAdClass.loadNativeAd(frameLayout, context, shimmer, { loadListener() },
                { failListener() }
            )
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        shimmer.visibility = View.GONE
        shimmer.stopShimmer()
        frameLayout.visibility = View.INVISIBLE
        failListener()
        Log.e("NativeAd****", error.toString())
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        shimmer.stopShimmer()
        shimmer.visibility = View.GONE
        frameLayout.visibility = View.VISIBLE
        Log.e("NativeAd****", "Loaded")
        loadListener()
    }
}
