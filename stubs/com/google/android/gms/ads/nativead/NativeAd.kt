// Stand-in for the Google Mobile Ads SDK's native ads (see AdNetwork in ../Ads.kt): a filled native
// ad carries a headline and leaves the other parts empty.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAd internal constructor(val headline: String?, private var onClick: () -> Unit) {
    val body: String? = null
    val callToAction: String? = null
    val icon: Image? = null
    val price: String? = null
    val starRating: Double? = null
    val advertiser: String? = null

    class Image(val drawable: Drawable)

    internal fun click() = onClick()

    /** Lets go of the ad's listener: a destroyed ad reports no more clicks. */
    fun destroy() {
        onClick = {}
    }
}

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var mediaView: MediaView? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var priceView: View? = null
    var starRatingView: View? = null
    var advertiserView: View? = null

    /** Registers the ad's view: a click on it is reported to the ad's listener. */
    fun setNativeAd(nativeAd: NativeAd) = setOnClickListener { nativeAd.click() }
}
