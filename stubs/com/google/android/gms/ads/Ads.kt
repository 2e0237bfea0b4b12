// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which the registry does not
// serve: only the members this app calls. There is no ad server: AdNetwork answers every request on
// the main looper after latencyMillis, filling a well-formed ad unit id ("ca-app-pub-", 16 digits,
// "/", 10 digits) with a plain placeholder ad (a solid shape with the word "Ad") and failing any
// other id with a LoadAdError.
package com.google.android.gms.ads

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd

object AdNetwork {
    /** How long the simulated network takes to answer a request. */
    var latencyMillis = 0L

    private val wellFormedId = Regex("ca-app-pub-\\d{16}/\\d{10}")

    internal fun request(adUnitId: String, onFilled: () -> Unit, onFailed: (LoadAdError) -> Unit) {
        val filled = wellFormedId.matches(adUnitId)
        Handler(Looper.getMainLooper()).postDelayed({
            if (filled) onFilled() else onFailed(LoadAdError(1, "Invalid ad unit id: $adUnitId"))
        }, latencyMillis)
    }

    internal fun <T> load(adUnitId: String, ad: () -> T, callback: AdLoadCallback<T>) =
        request(adUnitId, { callback.onAdLoaded(ad()) }, callback::onAdFailedToLoad)

    internal fun placeholder(view: TextView) = view.apply {
        text = "Ad"
        gravity = Gravity.CENTER
        setTextColor(Color.BLACK)
        setBackgroundColor(Color.rgb(255, 193, 7))
    }
}

open class AdError(val code: Int, val message: String) {
    override fun toString() = "${javaClass.simpleName}(code=$code, message=$message)"
}

class LoadAdError(code: Int, message: String) : AdError(code, message)

open class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

/** A loaded full-screen ad: shown as a placeholder over the activity, which closes itself at once. */
abstract class FullScreenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(AdNetwork.placeholder(TextView(activity)))
        dialog.show()
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        Handler(Looper.getMainLooper()).post {
            dialog.dismiss()
            fullScreenContentCallback?.onAdDismissedFullScreenContent()
        }
    }
}

/** A banner: the placeholder once filled; a click is reported to the listener. */
class AdView(context: Context) : TextView(context) {
    private var adUnitId = ""
    private var adListener: AdListener? = null

    init {
        setOnClickListener { adListener?.onAdClicked() }
    }

    /** The placeholder takes the size its container gives it. */
    fun setAdSize(size: AdSize) {}
    fun setAdUnitId(id: String) { adUnitId = id }
    fun setAdListener(listener: AdListener) { adListener = listener }

    fun loadAd(request: AdRequest) = AdNetwork.request(adUnitId, {
        AdNetwork.placeholder(this)
        adListener?.onAdLoaded()
    }, { adListener?.onAdFailedToLoad(it) })
}

class AdLoader private constructor(private val builder: Builder) {
    fun loadAd(request: AdRequest) = with(builder) {
        AdNetwork.request(adUnitId, {
            onNativeAd(NativeAd("Ad", listener::onAdClicked))
            listener.onAdLoaded()
        }, listener::onAdFailedToLoad)
    }

    class Builder(context: Context, internal val adUnitId: String) {
        internal var onNativeAd: (NativeAd) -> Unit = {}
        internal var listener: AdListener = object : AdListener() {}

        fun forNativeAd(onNativeAd: (NativeAd) -> Unit) = apply { this.onNativeAd = onNativeAd }
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        fun build() = AdLoader(this)
    }
}
