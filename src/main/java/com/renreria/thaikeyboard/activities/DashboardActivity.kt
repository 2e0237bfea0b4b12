/*
 * Runs the dashboard screen, which sends the user to the keyboard's feature screens and shows ads.
 * onCreate inflates the binding, reads the launch extra and wires the card clicks, then starts the
 * native ad, the interstitial flow and the smart banner. The interstitial flow branches on the
 * screen name read in initFun, so initFun must run first. The companion's showInter callback
 * points at the live instance from onCreate until onDestroy. Back navigation opens
 * ExitScreenActivity instead of finishing.
 */
package com.renreria.thaikeyboard.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renreria.thaikeyboard.R
import com.renreria.thaikeyboard.ads.InterAdApp
import com.renreria.thaikeyboard.ads.NativeAdClass
import com.renreria.thaikeyboard.ads.SmartBannerAd
import com.renreria.thaikeyboard.databinding.ActivityDashboardBinding
import com.renreria.thaikeyboard.extensions.beGone
import com.renreria.thaikeyboard.extensions.checkPermissions
import com.renreria.thaikeyboard.extensions.loadInterSplash
import com.renreria.thaikeyboard.extensions.setSafeOnClickListener
import com.renreria.thaikeyboard.extensions.showInterAppsFun
import com.renreria.thaikeyboard.extensions.showSmartBanner
import com.renreria.thaikeyboard.remoteConfig.RemoteDataConfig
import com.google.android.gms.ads.nativead.NativeAdView

class DashboardActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDashboardBinding
    private var isFromScreen: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must come before loadInterFun, which reads isFromScreen to choose a branch.
        initFun()
        setClicks()

        loadNativeAdFun()

        loadInterFun()

        // When the banner loads, it is shown in the included banner view. A failed load has an
        // empty callback, so the banner area is left as it is.
        SmartBannerAd.loadSmartBannerAd(
            this@DashboardActivity,
            binding.bannerAdView!!.adViewBanner,
            RemoteDataConfig.remoteAdSettings.smart_banner_id.value,
            RemoteDataConfig.remoteAdSettings.smart_banner_on.value,
            {
                showSmartBanner(binding.bannerAdView.adViewBanner, this)
            }, {}
        )
    }

    private fun initFun() {
        // A missing "isFrom" extra gives null, and toString turns it into the text "null", so the
        // value is never actually null.
        isFromScreen = intent.getStringExtra("isFrom").toString()
        binding.constToolbar.txtName.setText(getString(R.string.app_name_app))

        // Replaces the shared companion callback with one bound to this instance each time
        // onCreate runs, and onDestroy clears it; callers pass the flag value through to
        // showInterAppsFun.
        showInter = {
            showInterAppsFun(this, this, it, {})
        }
    }


    private fun loadInterFun() {
        // For example, launched with "isFrom" set to "SplashScreen" and the flag "on", this loads
        // and shows the splash interstitial. Its callback then preloads the next interstitial
        // through InterAdApp and checks permissions. Every branch ends in checkPermissions with
        // empty callbacks.
        if (isFromScreen == "SplashScreen") {
            if (RemoteDataConfig.remoteAdSettings.splash_dash_inter_simple.value == "on") {
                loadInterSplash(
                    this@DashboardActivity, this,
                    RemoteDataConfig.remoteAdSettings.splash_dash_inter_simple.value,
                    RemoteDataConfig.remoteAdSettings.splash_inter_id.value,
                    {
                        InterAdApp.loadInterstitialAd(this)

                        checkPermissions({

                        }, {

                        })
                    })
            } else {
                checkPermissions({

                }, {

                })
            }
        } else {
            // When opened from any other screen with the flag "on", this shows an interstitial
            // through showInterAppsFun and checks permissions only in its completion callback.
            if (RemoteDataConfig.remoteAdSettings.splash_dash_inter_simple.value == "on") {
                showInterAppsFun(
                    this, this,
                    RemoteDataConfig.remoteAdSettings.splash_dash_inter_simple.value, {
                        checkPermissions({}, {})
                    }
                )
            } else {
                checkPermissions({

                }, {

                })
            }
        }

    }

    private fun setClicks() {
        binding.cardThemes.setSafeOnClickListener {
            startActivity(
                Intent(this@DashboardActivity, ThaiThemesActivity::class.java)
            )

        }
        binding.cardTest.setSafeOnClickListener {
            startActivity(
                Intent(this@DashboardActivity, TestKeyboardActivity::class.java)
            )
        }
        binding.cardPreferences.setSafeOnClickListener {
            // Only this card adds FLAG_ACTIVITY_NEW_TASK. The other cards start plain intents.
            Intent(this@DashboardActivity, ChangeSetingsActivity::class.java)
                .apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(this)
                }

        }

        binding.cardTell.setSafeOnClickListener {
            startActivity(
                Intent(this@DashboardActivity, ShareActivity::class.java)
            )

        }
        binding.cardRateUs.setSafeOnClickListener {
            startActivity(
                Intent(this@DashboardActivity, RateusActivity::class.java)
            )
        }
        binding.cardPrivacy.setSafeOnClickListener {
            startActivity(
                Intent(
                    this@DashboardActivity,
                    PrivacyPolicyScreen::class.java
                )
            )

        }

        binding.constToolbar.imgBack.setSafeOnClickListener {
            // Goes through the overridden onBackPressed, so the toolbar arrow also opens the exit
            // screen.
            onBackPressed()
        }

    }

    private fun loadNativeAdFun() {
        if (RemoteDataConfig.remoteAdSettings.dash_native_simple.value == "on") {
            // On success, this inflates native_layout, fills it from NativeAdClass.nativeAdComp
            // and replaces whatever the frame holds. On failure, or when the flag is off, both the
            // frame and the shimmer placeholder are hidden.
            NativeAdClass.loadNativeAd(binding.frameDash!!, this, binding.shimmerDash!!, {
                val adView =
                    layoutInflater.inflate(R.layout.native_layout, null) as NativeAdView
                NativeAdClass.populateNativeAdView(
                    NativeAdClass.nativeAdComp!!, adView
                )
                binding.frameDash?.removeAllViews()
                binding.frameDash?.addView(adView)
            }, {
                binding.frameDash?.beGone()
                binding.shimmerDash?.beGone()
            })
        } else {
            binding.frameDash?.beGone()
            binding.shimmerDash?.beGone()
        }

    }

    override fun onResume() {
        super.onResume()
        // Calls showSmartBanner again on every return to the screen, not just after the first
        // load.
        showSmartBanner(binding.bannerAdView!!.adViewBanner, this)
    }

    /**
     * Super is not called, so the dashboard stays in the back stack behind the exit screen.
     */
    override fun onBackPressed() {
        startActivity(
            Intent(this@DashboardActivity, ExitScreenActivity::class.java)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the callback so the shared slot stops referring to this destroyed activity.
        showInter = null
    }

    companion object {
        /**
         * There is one slot shared by all instances. A second dashboard overwrites the first one's
         * callback, and destroying either dashboard clears it for both.
         */
        var showInter: ((String) -> Unit)? = null
    }
}
