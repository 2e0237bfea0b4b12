/*
 * Exercises the app's banner, app-open, native and interstitial ads against AdNetwork, which
 * answers each request on the main looper after latencyMillis, fills well-formed ad unit ids and
 * fails others such as "x". The tests replace RemoteDataConfig.remoteAdSettings, which is shared,
 * to switch an ad off or break its id. They read the current ads from static fields of
 * SmartBannerAd and InterAdApp. Dialogs are counted through ShadowDialog, and adDialog is the
 * loading dialog shown while an interstitial is awaited.
 */
package com.renreria.thaikeyboard.ads

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.AdNetwork
import com.google.android.gms.ads.nativead.NativeAdView
import com.renreria.thaikeyboard.AppTest
import com.renreria.thaikeyboard.R
import com.renreria.thaikeyboard.activities.DashboardActivity
import com.renreria.thaikeyboard.activities.ExitScreenActivity
import com.renreria.thaikeyboard.activities.KeyboardSplashActivity
import com.renreria.thaikeyboard.activities.RateusActivity
import com.renreria.thaikeyboard.base.MyApp
import com.renreria.thaikeyboard.extensions.adDialog
import com.renreria.thaikeyboard.extensions.loadInterSplash
import com.renreria.thaikeyboard.remoteConfig.RemoteAdSettings
import com.renreria.thaikeyboard.remoteConfig.RemoteDataConfig
import com.renreria.thaikeyboard.remoteConfig.RemoteValue
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class AdsTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val fromSplash get() = Intent(app, DashboardActivity::class.java).putExtra("isFrom", "SplashScreen")
    /**
     * Any remote flag set to this value switches its ad off.
     */
    private val off = RemoteValue("off")

    @Test
    fun bannerShowsAndAClickLoadsANewOne() {
        val dashboard = launch(DashboardActivity::class.java)
        idle()
        val banner = SmartBannerAd.bannerAdView!!
        assertSame(dashboard.findViewById<FrameLayout>(R.id.adViewBanner), banner.parent)
        assertEquals("Ad", banner.text)
        // AdView passes the click to the app's listener, which is expected to replace the banner
        // with a freshly loaded view.
        banner.performClick()
        idle()
        assertNotSame(banner, SmartBannerAd.bannerAdView)
        assertEquals("Ad", SmartBannerAd.bannerAdView!!.text)
    }

    @Test
    fun splashBannerAndAppOpenAdWhileInFront() {
        val splash = launch(KeyboardSplashActivity::class.java)
        // What the splash runs once its remote settings have arrived.
        KeyboardSplashActivity::class.java.getDeclaredMethod("loadSmartBanner").apply { isAccessible = true }.invoke(splash)
        MyApp.appOpenAdManager.loadAd(splash)
        idle()
        assertEquals("Ad", (splash.binding.bannerAdView.adViewBanner.getChildAt(0) as TextView).text)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        // The full-screen ad posts its own dismissal to the main looper, so after idle() the one
        // dialog that was shown is already closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // setup() then pause() leaves this splash out of the foreground; the app-open ad must not
        // show over it, so the count stays at one.
        val left = Robolectric.buildActivity(KeyboardSplashActivity::class.java).setup().pause().get()
        MyApp.appOpenAdManager.loadAd(left)
        idle()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun nativeAdFillsTheDashboardOrHidesWhenOffOrFailed() {
        // A one-second answer keeps the native ad pending after create(), so the shimmer can be
        // seen before the ad arrives.
        AdNetwork.latencyMillis = 1000
        val loading = Robolectric.buildActivity(DashboardActivity::class.java).create()
        val shimmer = loading.get().findViewById<View>(R.id.shimmerDash)!!
        assertEquals(View.VISIBLE, shimmer.visibility)
        val dashboard = loading.start().resume().visible().get()
        idle(1000)
        val ad = dashboard.findViewById<FrameLayout>(R.id.frameDash)!!.getChildAt(0) as NativeAdView
        assertEquals("Ad", (ad.headlineView as TextView).text)
        assertEquals(View.INVISIBLE, ad.bodyView!!.visibility)
        // The native ad carries only a headline, so its empty body and icon are hidden, the body
        // as INVISIBLE and the icon as GONE.
        assertEquals(View.GONE, ad.iconView!!.visibility)
        assertEquals(View.GONE, shimmer.visibility)

        // First the dashboard native flag is off, then its id is malformed and fails to load;
        // either way the frame and the shimmer end up GONE.
        for (settings in listOf(RemoteAdSettings(dash_native_simple = off), RemoteAdSettings(dashboard_native_id = RemoteValue("x")))) {
            RemoteDataConfig.remoteAdSettings = settings
            val hidden = launch(DashboardActivity::class.java)
            idle(1000)
            assertEquals(View.GONE, hidden.findViewById<View>(R.id.frameDash)!!.visibility)
            assertEquals(View.GONE, hidden.findViewById<View>(R.id.shimmerDash)!!.visibility)
        }
    }

    @Test
    fun splashInterstitialThenPermissionAndPreload() {
        val dashboard = launch(DashboardActivity::class.java, fromSplash)
        idle()
        assertFalse(adDialog!!.isShowing)
        // Two dialogs were shown: the loading dialog, now closed, and the interstitial's own
        // full-screen dialog.
        assertEquals(2, ShadowDialog.getShownDialogs().size)
        assertNotNull(InterAdApp.mInterstitialAd)
        // The microphone permission is still requested after the ad, and a next interstitial is
        // already loaded.
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO), shadowOf(dashboard).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun splashInterstitialGivesUpAfterEightSeconds() {
        // 9000 ms is past the eight-second limit, so each answer below arrives after the flow has
        // moved on.
        AdNetwork.latencyMillis = 9000
        val screen = launch(ExitScreenActivity::class.java)
        var moves = 0
        // An ad that arrives late, then a failure that arrives late: neither moves on again.
        for ((turn, adId) in listOf(RemoteAdSettings().splash_inter_id.value, "x").withIndex()) {
            loadInterSplash(screen, screen, "on", adId) { moves++ }
            idle(7900)
            assertTrue(adDialog!!.isShowing)
            assertEquals(turn, moves)
            // The limit passes between 7900 and 8100 ms: the dialog closes and the callback runs
            // once. The answer at 9000 ms, inside the following idle(1000), adds no second move.
            idle(200)
            assertFalse(adDialog!!.isShowing)
            idle(1000)
            assertEquals(turn + 1, moves)
        }
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun rateScreenShowsTheAppInterstitialAfterItsDialogThenReloads() {
        InterAdApp.loadInterstitialAd(app)
        idle()
        val first = InterAdApp.mInterstitialAd!!
        launch(RateusActivity::class.java)
        idle(1400)
        assertTrue(adDialog!!.isShowing)
        idle(1000)
        assertFalse(adDialog!!.isShowing)
        // Two dialogs again, the loading dialog and then the ad. Once the ad is dismissed the
        // showing flag is cleared and another ad is loaded in place of the first.
        assertEquals(2, ShadowDialog.getShownDialogs().size)
        assertFalse(InterAdApp.interstitialAdShowing)
        assertNotSame(first, InterAdApp.mInterstitialAd)
        assertNotNull(InterAdApp.mInterstitialAd)
    }

    @Test
    fun failedAppInterstitialIsRetriedOnce() {
        // The load fails; the id is mended before the retry, five seconds later, would run.
        fun failThenMend() {
            RemoteDataConfig.remoteAdSettings = RemoteAdSettings(inter_id = RemoteValue("x"))
            InterAdApp.loadInterstitialAd(app)
            idle()
            RemoteDataConfig.remoteAdSettings = RemoteAdSettings()
            idle(5000)
        }
        failThenMend()
        assertNotNull(InterAdApp.mInterstitialAd)
        failThenMend()
        // A second failure gets no further retry, so no interstitial is held afterwards, though
        // the id is valid again.
        assertNull(InterAdApp.mInterstitialAd)
    }

    @Test
    fun offFlagsShowNoAds() {
        RemoteDataConfig.remoteAdSettings = RemoteAdSettings(
            smart_banner_on = off, splash_dash_inter_simple = off, rate_inter_simple = off
        )
        val dashboard = launch(DashboardActivity::class.java, fromSplash)
        idle()
        assertNull(SmartBannerAd.bannerAdView)
        assertEquals(View.GONE, dashboard.findViewById<View>(R.id.adViewBanner)!!.visibility)
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO), shadowOf(dashboard).lastRequestedPermission.requestedPermissions)
        launch(RateusActivity::class.java)
        idle(2000)
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
    }
}
