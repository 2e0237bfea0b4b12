/*
 * Base class for the app's Robolectric tests. Before each test, freshApp puts the app-wide
 * singletons, the remote settings and the default input method back to a known state. The helpers
 * drive the main looper, so a click, its posted work and any activity it starts can be checked in
 * order.
 */
package com.renreria.thaikeyboard

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.google.android.gms.ads.AdNetwork
import com.permissionx.guolindev.request.PermissionBuilder
import com.renreria.thaikeyboard.ads.InterAdApp
import com.renreria.thaikeyboard.ads.InterAdsSplash
import com.renreria.thaikeyboard.ads.SmartBannerAd
import com.renreria.thaikeyboard.extensions.mLastClickTime
import com.renreria.thaikeyboard.remoteConfig.RemoteAdSettings
import com.renreria.thaikeyboard.remoteConfig.RemoteDataConfig
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

const val OTHER_IME = "com.example.ime/.OtherKeyboard"
/**
 * Both ids are in the package/class form that DEFAULT_INPUT_METHOD stores.
 */
const val OWN_IME = "com.renreria.thaikeyboard.simpleapp/com.renreria.thaikeyboard.keyboard.ThaiKeyboardService"

/** Each test starts as a new process would: default settings, nothing loaded, another keyboard default. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun freshApp() {
        // Top-level and object state outlives a test within the same run, so each shared value is
        // set back here.
        mLastClickTime = 0
        // Fresh defaults: every flag on and the default ad ids.
        RemoteDataConfig.remoteAdSettings = RemoteAdSettings()
        InterAdApp.mInterstitialAd = null
        InterAdApp.interstitialAdShowing = false
        InterAdApp.retryAttemptCount = 0
        InterAdsSplash.mAdIsLoading = false
        SmartBannerAd.bannerAdView = null
        AdNetwork.latencyMillis = 0
        setDefaultIme(OTHER_IME)
        // PermissionX ignores requests while one is unanswered, and no test answers them.
        PermissionBuilder::class.java.getDeclaredField("inRequestFlow").apply { isAccessible = true }.setBoolean(null, false)
    }

    fun setDefaultIme(id: String) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, id)
    }

    /**
     * idleFor(0) runs only the tasks already due; a larger value also moves the fake clock
     * forward.
     */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Clicks after the shared one-second click guard has passed. */
    fun tap(view: View) {
        // Waiting 1000 ms first clears the one-second click guard even right after the previous
        // tap.
        idle(1000)
        view.performClick()
        idle()
    }

    /** Runs the main looper until work on other threads (Firebase) has answered. */
    fun waitFor(condition: () -> Boolean) {
        // 400 rounds of 25 ms give about ten seconds of real time before the test fails.
        repeat(400) {
            if (condition()) return
            idle()
            Thread.sleep(25)
        }
        fail("timed out")
    }

    fun <T : Activity> launch(activity: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(activity, intent).setup().get()

    /**
     * Takes the next started intent off the queue, so each call returns a later one.
     */
    fun nextStarted(activity: Activity): Intent = shadowOf(activity).nextStartedActivity
}
