/*
 * Groups keyboard subtypes by display name, with each subtype marked by whether a dictionary
 * exists for its locale, and gates banner and interstitial ads on remote "on" switches. The
 * interstitial helpers share top-level state: adDialog holds the loading dialog and mAdIsLoading
 * decides which callback may continue. Each of them calls the caller's nextChange to move on. It
 * also holds small view helpers for visibility and for throttling taps.
 */
package com.renreria.thaikeyboard.extensions

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodSubtype
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.permissionx.guolindev.PermissionX
import com.renreria.thaikeyboard.models.latin.common.LocaleUtils
import com.renreria.thaikeyboard.models.latin.settings.SubtypeInfo
import com.renreria.thaikeyboard.models.latin.utils.locale
import com.renreria.thaikeyboard.activities.DashboardActivity
import com.renreria.thaikeyboard.ads.InterAdApp.interstitialAdShowing
import com.renreria.thaikeyboard.ads.InterAdApp.mInterstitialAd
import com.renreria.thaikeyboard.ads.InterAdsSplash.mAdIsLoading
import com.renreria.thaikeyboard.ads.InterstitialAdsActivity
import com.renreria.thaikeyboard.ads.SmartBannerAd
import com.renreria.thaikeyboard.remoteConfig.RemoteDataConfig

import java.io.File
import java.io.IOException
import java.util.Locale

import kotlinx.coroutines.flow.Flow

var languageFilterList: Flow<*>? = null
var mToast: Toast? = null
/**
 * LinkedHashMap keeps groups in the order they were first added, and subtypes with the same
 * display name share one list.
 */
val sortedSubtypesByDisplayName = LinkedHashMap<String, ArrayList<SubtypeInfo>>()
val systemLocales = ArrayList<Locale>()
val enabledSubtypes = ArrayList<InputMethodSubtype>()

/**
 * Appends to any existing group and never clears the map, so repeated calls accumulate.
 */
fun addToSortedSubtypes(subtypes: List<SubtypeInfo>) {
    subtypes.forEach { subtype ->
        sortedSubtypesByDisplayName
            .getOrPut(subtype.displayName) { arrayListOf() }
            .add(subtype)
    }
}

/**
 * Walks the system locales in order and moves each enabled subtype whose locale equals one of them
 * out of enabledSubtypes. Afterwards that list holds only subtypes that match no system locale.
 * These parameters shadow the top-level lists with the same names.
 */
fun loadSubtypesSortedAddToSubtypesAndRemoveFromAllSubtypes(
    systemLocales: ArrayList<Locale>,
    enabledSubtypes: ArrayList<InputMethodSubtype>,
    dashboardActivity: DashboardActivity,
) {
    val sortedSubtypes = mutableListOf<SubtypeInfo>()
    systemLocales.forEach { systemLocale ->
        val iterator = enabledSubtypes.iterator()
        while (iterator.hasNext()) {
            val enabledSubtype = iterator.next()
            if (enabledSubtype.locale() == systemLocale) {
                sortedSubtypes.add(
                    toSubtypeInfo(
                        enabledSubtype, dashboardActivity, systemLocale, false
                    )
                )
                // Removing through the iterator avoids ConcurrentModificationException and leaves
                // the unmatched remainder for the caller.
                iterator.remove()
            }
        }
    }

    // Sorting before grouping means the new names enter the map alphabetically, for example
    // "English" before "Thai", but they come after any keys already there.
    addToSortedSubtypes(sortedSubtypes.sortedWith(compareBy { it.displayName }))
}

var sharedPreferences: SharedPreferences? = null
/**
 * Shows the banner only when the remote value is exactly "on" and a banner view already exists;
 * otherwise the frame is hidden.
 */
fun showSmartBanner(bannerFrame: FrameLayout, activity: Activity) {
    val smartBannerOn = RemoteDataConfig.remoteAdSettings.smart_banner_on.value
    if (smartBannerOn == "on") {
        if (SmartBannerAd.bannerAdView != null) {
            SmartBannerAd.bannerAdView!!.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM
            )
            bannerFrame.setBackgroundColor(Color.WHITE)
            // A View can have only one parent, so it is detached from any earlier frame before
            // addView.
            if (SmartBannerAd.bannerAdView!!.parent != null) {
                (SmartBannerAd.bannerAdView!!.parent as ViewGroup).removeView(SmartBannerAd.bannerAdView)
            }
            bannerFrame.addView(SmartBannerAd.bannerAdView)
        } else {
            bannerFrame.beGone()
        }
    } else {
        bannerFrame.beGone()
    }
}


/**
 * Shows the loading dialog, loads an interstitial and shows it when it arrives. Whichever of load,
 * failure or the 8-second timeout first finds mAdIsLoading true clears the flag and handles the
 * outcome, and the other two return early.
 */
fun loadInterSplash(
    activity: AppCompatActivity,
    activitySplash: AppCompatActivity,
    adValue: String,
    adId: String,
    nextChange: () -> Unit
) {

    if (adValue == "on"){ // "on" means the ad is shown

        activity.getSharedPreferences("key", MODE_PRIVATE)
        dialogInitFun(activity)
        // Dismisses the loading dialog before continuing so it does not stay over the next screen.
        fun move(){
            adDialog?.dismiss()
            nextChange.invoke()
        }

        // An empty ad id skips loading and continues at once.
        if (adId != "") {
            val adRequest = AdManagerAdRequest.Builder().build()
            // Set before load so the callbacks and the timeout can tell whether the outcome is
            // still unhandled.
            mAdIsLoading = true
            AdManagerInterstitialAd.load(
                activity, adId, adRequest,
                object : AdManagerInterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                        // the timeout has already moved on
                        if (!mAdIsLoading) return
                        mAdIsLoading = false
                        // Both dismissal and a failure to show continue, so the user is never left
                        // on this screen.
                        interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                move()
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                move()
                            }
                        }
                        interstitialAd.show(activity)
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        if (!mAdIsLoading) return
                        mAdIsLoading = false
                        move()
                    }
                }
            )
            // stop waiting for the ad after eight seconds
            afterDelay(8000) {
                // Clearing the flag here makes an ad that loads later, say at 9 s, return early
                // instead of showing over the next screen.
                if (mAdIsLoading) {
                    mAdIsLoading = false
                    move()
                }
            }
        }else{
            move()
        }
    }
    else{
        nextChange.invoke()

    }
}


fun AppCompatActivity.checkPermissions(onGranted: () -> Unit, onDenied: () -> Unit) {

    PermissionX.init(this)
        .permissions(Manifest.permission.RECORD_AUDIO)
        .request { allGranted, _, _ ->
            if (allGranted) {
                onGranted.invoke()
            } else {
                onDenied.invoke()
            }
        }

}


/**
 * Loads nothing itself: after 1.5 s it shows the already loaded mInterstitialAd if there is one,
 * and otherwise continues straight away.
 */
fun showInterAppsFun(
    activity: Activity,
    context: Context,
    adValue: String,
    nextChange: () -> Unit,

    ) {
    if (adValue == "on") { // "on" means the ad is shown
        activity.getSharedPreferences("key", MODE_PRIVATE)
        dialogInitFun(activity)
        fun moveNext() {
            nextChange.invoke()
        }
        afterDelay(1500) {
            context.getSharedPreferences("key", MODE_PRIVATE)
            if (adDialog != null && context is Activity) {
                // The dialog is dismissed only when context is an Activity that is not finishing.
                if (!context.isFinishing) {
                    adDialog?.dismiss()
                }
            }
            if (mInterstitialAd != null){
                interstitialAdShowing = true
                mInterstitialAd?.fullScreenContentCallback =
                    InterstitialAdsActivity(activity,::moveNext)
                mInterstitialAd?.show(activity)

            }else{
                interstitialAdShowing = false
                moveNext()
            }

        }
    } else {
        nextChange.invoke()
    }
}

fun View.beGone( ) {
    visibility = View.GONE
}

fun View.beVisible() {
    visibility = View.VISIBLE
}

/**
 * INVISIBLE keeps the view's space in the layout, while GONE from beGone removes it.
 */
fun View.beInVisible() {
    visibility = View.INVISIBLE
}

/**
 * Refers only to the most recently shown loading dialog, and the dismiss calls act on whatever it
 * refers to at that moment.
 */
var adDialog: Dialog? = null

/** Shows a small "Loading ad…" dialog over the activity, which the back key does not close. */
fun dialogInitFun(activity: Activity) {
    adDialog = AlertDialog.Builder(activity).setMessage("Loading ad…").setCancelable(false).show()
}

/**
 * Always runs the listener on the main thread. No Handler reference is kept, so the callback
 * cannot be cancelled.
 */
fun afterDelay(millis: Long, listener: () -> Unit){
    Handler(Looper.getMainLooper()).postDelayed({ listener() }, millis)
}

/**
 * Gathers the locales that have dictionaries, from folders under filesDir/dicts and from assets
 * named dicts/main_<locale>.dict. The subtype counts as having a dictionary if any of them matches
 * its locale at level 3 or above.
 */
fun toSubtypeInfo(
    subtype: InputMethodSubtype,
    activity: Activity,
    locale: Locale,
    isEnabled: Boolean
): SubtypeInfo {
    val dictionaryLocales = HashSet<Locale>()
    // listFiles returns null when the folder is missing, and then only assets are checked.
    val dictionaryFolders = File("${activity.filesDir}${File.separator}dicts").listFiles()
    if (dictionaryFolders != null) {
        for (folder in dictionaryFolders) {
            if (!folder.isDirectory) continue
            // folders holding nothing but main dictionaries are skipped
            if (folder.listFiles()?.all { it.name == "main.dict" } == true) continue

            // the folder name is the word list id, with "%" followed by six hex digits for escaped code points
            val folderName = folder.name
            val wordListId = StringBuilder()
            val length = folderName.length
            var index = 0
            while (index < length) {
                val codePoint = folderName.codePointAt(index)
                if ('%'.code != codePoint) {
                    wordListId.appendCodePoint(codePoint)
                } else {
                    // The six digits after the percent sign are read as hex, so "en%00005FUS"
                    // gives "en_US". Adding 6 puts index on the last digit, and the step below
                    // moves past it.
                    val escapedCodePoint = folderName.substring(index + 1, index + 7).toInt(16)
                    index += 6
                    wordListId.appendCodePoint(escapedCodePoint)
                }
                // Advancing by code point keeps a surrogate pair together as one character.
                index = folderName.offsetByCodePoints(index, 1)
            }
            dictionaryLocales.add(LocaleUtils.constructLocale(wordListId.toString()))
        }
    }

    // An IOException is treated the same as having no asset dictionaries.
    val assetDictionaries = try {
        activity.assets.list("dicts")
    } catch (e: IOException) {
        null
    }
    if (assetDictionaries != null) {
        for (fileName in assetDictionaries) {
            // For example, "main_th.dict" yields "th" from between the prefix and the last dot.
            val localeString = if (fileName.startsWith("main_") && fileName.endsWith(".dict")) {
                fileName.substring(5, fileName.lastIndexOf('.'))
            } else {
                null
            }
            if (localeString != null) {
                dictionaryLocales.add(LocaleUtils.constructLocale(localeString))
            }
        }
    }

    // best dictionary locale with a match level of at least 3
    var bestMatch: Locale? = null
    // Starting at 0 with a strict greater-than check means ties keep the first locale met. Only
    // whether a match exists is used.
    var bestMatchLevel = 0
    for (dictionaryLocale in dictionaryLocales) {
        val matchLevel = LocaleUtils.getMatchLevel(locale, dictionaryLocale)
        if (matchLevel > bestMatchLevel && matchLevel >= 3) {
            bestMatch = dictionaryLocale
            bestMatchLevel = matchLevel
        }
    }
    val hasDictionary = bestMatch != null
    return SubtypeInfo(
        LocaleUtils.getLocaleDisplayNameInSystemLocale(activity, locale),
        subtype,
        isEnabled,
        hasDictionary
    )
}

/**
 * This timestamp is shared by every view using setSafeOnClickListener. A tap at 5000 ms therefore
 * blocks taps on all of them until 6000 ms.
 */
var mLastClickTime: Long = 0
fun View.setSafeOnClickListener(func: (View) -> Unit ) {
    setOnClickListener {
        // elapsedRealtime counts from boot and ignores wall-clock changes, so with the initial 0
        // the first tap always runs.
        if ((SystemClock.elapsedRealtime() - mLastClickTime) >= 1000) {
            mLastClickTime = SystemClock.elapsedRealtime()
            func(this)
        }
    }
}
