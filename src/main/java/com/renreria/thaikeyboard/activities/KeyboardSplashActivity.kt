/*
 * Splash screen that, on each resume, runs a 7.5-second progress countdown before revealing a
 * start button, while separately fetching remote ad settings to load a bottom smart banner and,
 * optionally, an app-open ad. The start button routes to the dashboard when the system default
 * input method id matches this keyboard, and otherwise to the keyboard selection screen. It also
 * subscribes the device to a push topic and exposes an interstitial hook through the companion.
 */
package com.renreria.thaikeyboard.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.renreria.thaikeyboard.R
import com.renreria.thaikeyboard.ads.SmartBannerAd
import com.renreria.thaikeyboard.base.MyApp
import com.renreria.thaikeyboard.databinding.ActivitySplashBinding
import com.renreria.thaikeyboard.extensions.beGone
import com.renreria.thaikeyboard.extensions.beInVisible
import com.renreria.thaikeyboard.extensions.beVisible
import com.renreria.thaikeyboard.extensions.setSafeOnClickListener
import com.renreria.thaikeyboard.extensions.showInterAppsFun
import com.renreria.thaikeyboard.remoteConfig.RemoteDataConfig

class KeyboardSplashActivity : AppCompatActivity() {

    companion object {
        /**
         * Set anew in every onCreate and cleared in onDestroy. Invoking it shows an interstitial with
         * this activity as both context and host; the String is passed straight through to
         * showInterAppsFun.
         */
        var showInter : ((String) -> Unit)? = null
    }

    lateinit var binding: ActivitySplashBinding
    /**
     * Held so onPause can cancel the running countdown; onResume replaces it with a fresh timer.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Last remaining time reported by onTick, which is also the only place it is read.
     */
    var millisUntilFinished: Long = 0

    private var remoteConfig: RemoteDataConfig? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setupRemoteFun()
        setClicks()
        notificationsFun()

    }

    /**
     * Picks the next screen the same way as the start button, but closes every activity in the
     * task via finishAffinity instead of only this one.
     */
    fun startMainActivity() {
        if (checkIsDefault()) {
            startActivity(Intent(this, DashboardActivity::class.java))
        } else {
            startActivity(Intent(this, SelectKeyboardActivity::class.java))
        }
        finishAffinity()
    }

    private fun initFun() {
        showInter = {
            showInterAppsFun(this,this,it){

            }
        }
    }

    private fun setClicks() {
        binding.btnLetsGo.setSafeOnClickListener {
            // The dashboard is told it was opened from the splash through the isFrom extra, while
            // the selection screen gets no extra; either way only this activity is finished.
            if (checkIsDefault()) {
                val i = Intent(this, DashboardActivity::class.java)
                i.putExtra("isFrom", "SplashScreen")
                startActivity(i)
                finish()
            } else {
                startActivity(Intent(this, SelectKeyboardActivity::class.java))
                finish()
            }
        }
    }

    private fun setupRemoteFun(){
        remoteConfig = RemoteDataConfig()
        // The first callback runs after the splash settings are fetched, so the banner and
        // app-open ad read values that are already filled in; the second callback does nothing.
        remoteConfig!!.getSplashRemoteConfig({
            loadSmartBanner()
            // The app-open ad is loaded only when the setting is exactly the string on.
            if(RemoteDataConfig.remoteAdSettings.app_open_on_simple.value == "on") {
               MyApp.appOpenAdManager.loadAd(this)
            }
        },{})
    }

    private fun loadSmartBanner(){
        SmartBannerAd.loadSmartBannerAd(
            this,
            binding.bannerAdView.adViewBanner,
            RemoteDataConfig.remoteAdSettings.splash_smart_banner_id.value,
            RemoteDataConfig.remoteAdSettings.splash_smart_banner_on.value,
            {
                // The loaded banner view is kept in SmartBannerAd rather than passed in, so it may
                // be null here.
                if (SmartBannerAd.bannerAdView != null) {
                    SmartBannerAd.bannerAdView!!.layoutParams =
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            Gravity.BOTTOM
                        )
                    binding.bannerAdView.adViewBanner.setBackgroundColor(Color.WHITE)
                    // A view can have only one parent, and Android throws if addView is given a
                    // view still attached elsewhere, so it is detached first.
                    if (SmartBannerAd.bannerAdView!!.parent != null) {
                        val viewGroup = SmartBannerAd.bannerAdView!!
                            .parent as ViewGroup
                        viewGroup.removeView(SmartBannerAd.bannerAdView)
                    }
                    binding.bannerAdView.adViewBanner.addView(SmartBannerAd.bannerAdView)
                }else{
                    binding.bannerAdView.adViewBanner.beGone()
                }
            },{
                // Failure callback: collapse the container so no empty space is left.
                binding.bannerAdView.adViewBanner.beGone()
            }
        )
    }

    private fun notificationsFun(){
        // The completion result is ignored, so success or failure of the subscription has no
        // effect on the screen.
        FirebaseMessaging.getInstance()
            .subscribeToTopic("com.belvitro.keyboard.thai.language.keyboard.app")
            .addOnCompleteListener { }
    }

    private fun startTimer() {
        binding.progressBar.setProgressColor(ContextCompat.getColor(this, R.color.blue_color))
        val totalTimeInMillis: Long = 7500
        // Ticks every 100 ms over 7500 ms; each onResume starts again from zero progress.
        countDownTimer = object : CountDownTimer(totalTimeInMillis, 100) {
            override fun onTick(millisLeft: Long) {
                millisUntilFinished = millisLeft
                // Integer division means every value from 4999 down to 4000 ms left gives 4, so
                // each status text is set on roughly ten consecutive ticks.
                val remainingSeconds = millisUntilFinished / 1000
                Log.d("RemainingSeconds", remainingSeconds.toString())
                if (remainingSeconds == 4L) {
                    binding.loading.text = "Checking permissions..."
                }
                if (remainingSeconds == 2L) {
                    binding.loading.text = "Managing..."
                }
                // Elapsed share as a percent; for example, 3750 ms left gives (7500-3750)*100/7500
                // = 50.
                val progress = ((totalTimeInMillis - millisLeft) * 100 / (totalTimeInMillis)).toInt()
                binding.progressBar.setProgress(progress)
            }

            override fun onFinish() {
                binding.loading.beInVisible()
                binding.progressBar.beInVisible()
                binding.btnLetsGo.beVisible()
                binding.txtActionStart.beVisible()
                // Ticks stop before zero remaining, so progress is forced to 100 here.
                binding.progressBar.setProgress(100)
            }
        }.start()
    }

    override fun onResume() {
        super.onResume()
        startTimer()
    }

    override fun onPause() {
        super.onPause()
        // Stops the ticks while the screen is hidden; onResume then builds a new timer, so the
        // countdown restarts rather than resumes.
        countDownTimer?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the lambda so the companion no longer holds this activity after it is destroyed.
        showInter = null
    }

    private fun checkIsDefault(): Boolean {
        val defaultInputMethod =
            Settings.Secure.getString(this.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
        // Both substrings must appear in the default input method id; any other keyboard counts as
        // not default.
        return defaultInputMethod.contains("thaikeyboard") && defaultInputMethod.contains("simpleapp")
    }
}
