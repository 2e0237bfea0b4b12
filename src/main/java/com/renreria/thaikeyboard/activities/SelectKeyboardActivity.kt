/*
 * Guides the user through turning this keyboard on as an input method and then choosing it as the
 * default, and moves on to the dashboard once both hold. onCreate wires the two setup buttons, may
 * load a splash interstitial, sets the button states and loads a banner whose failure hides the
 * banner view. manageButtonStates reads the system state through checkIsEnabled and
 * checkIsDefault, and onWindowFocusChanged reruns it, so the buttons follow changes made in system
 * settings or in the picker. Back opens the exit screen instead of closing this one.
 */
package com.renreria.thaikeyboard.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.renreria.thaikeyboard.ads.InterAdApp
import com.renreria.thaikeyboard.ads.SmartBannerAd
import com.renreria.thaikeyboard.databinding.MainSelectActivityBinding
import com.renreria.thaikeyboard.extensions.beGone
import com.renreria.thaikeyboard.extensions.checkPermissions
import com.renreria.thaikeyboard.extensions.loadInterSplash
import com.renreria.thaikeyboard.extensions.setSafeOnClickListener
import com.renreria.thaikeyboard.extensions.showSmartBanner
import com.renreria.thaikeyboard.remoteConfig.RemoteDataConfig

class SelectKeyboardActivity : AppCompatActivity() {
    lateinit var binding: MainSelectActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainSelectActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setClicks()
        interLoadFun()
        // Both setClicks calls leave setupInputLang enabled; the manageButtonStates call after
        // them sets the final enabled states.
        setClicks()
        manageButtonStates()
        // The banner id and its on switch come from the remote ad settings; a loaded ad is shown,
        // and a failed one hides the banner view so no empty slot remains.
        SmartBannerAd.loadSmartBannerAd(
            this,
            binding.bannerAdView!!.adViewBanner,
            RemoteDataConfig.getRemoteAdSettings().smart_banner_id.value,
            RemoteDataConfig.getRemoteAdSettings().smart_banner_on.value,
            loadListener = {
                showSmartBanner(
                    binding.bannerAdView!!.adViewBanner,
                    this
                )
            },
            failListener = {
                binding.bannerAdView!!.adViewBanner.beGone()

            }
        )


    }

    private fun interLoadFun() {
        // Loads only when the remote switch is exactly "on"; the callback then runs
        // checkPermissions with empty callbacks and starts loading the general interstitial.
        if (RemoteDataConfig.getRemoteAdSettings().splash_dash_inter_simple.value == "on") {
            loadInterSplash(
                this,
                this,
                RemoteDataConfig.getRemoteAdSettings().splash_dash_inter_simple.value,
                RemoteDataConfig.getRemoteAdSettings().splash_inter_id.value,
            ) {

                this.checkPermissions({}, {})
                InterAdApp.loadInterstitialAd(this@SelectKeyboardActivity)
            }
        }
    }

    private fun setClicks() {
        binding.setupInputLang!!.isEnabled = true
        binding.setupInputLang!!.setSafeOnClickListener {
            val im = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // The system picker changes the default input method; the new choice is read when this
            // window regains focus.
            im.showInputMethodPicker()
        }
        binding.configureImesSetupBtn!!.setSafeOnClickListener {
            // Opens the system screen where input methods are switched on; on return, the focus
            // change rechecks the state.
            val intent = Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)
            startActivity(intent)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        startActivity(Intent(this@SelectKeyboardActivity, ExitScreenActivity::class.java))
    }

    private fun manageButtonStates() {
        // Three states: not enabled leaves only the configure button active; enabled but not
        // default greys configure and leaves the picker active; enabled and default opens the
        // dashboard.
        if (checkIsEnabled()) {
            // Multiplying by light grey darkens the button background so it looks disabled.
            binding.configureImesSetupBtn!!.background
                .setColorFilter(
                    Color.argb(255, 230, 230, 230),
                    PorterDuff.Mode.MULTIPLY
                )
            binding.configureImesSetupBtn!!.isEnabled = false
            binding.setupInputLang!!.isEnabled = true
            if (checkIsDefault()) {
                binding.setupInputLang!!.background
                    .setColorFilter(
                        Color.argb(255, 230, 230, 230),
                        PorterDuff.Mode.MULTIPLY
                    )
                binding.setupInputLang!!.isEnabled = false
                startActivity(Intent(this, DashboardActivity::class.java))
                // Finishing keeps back from the dashboard from returning to this setup screen.
                finish()
            } else {
                binding.setupInputLang!!.background.clearColorFilter()
            }
        } else {
            binding.setupInputLang!!.isEnabled = false
            binding.configureImesSetupBtn!!.isEnabled = true
            binding.setupInputLang!!.background.clearColorFilter()
            binding.configureImesSetupBtn!!.background.clearColorFilter()
        }
    }

    private fun checkIsDefault(): Boolean {
        val defInputMethod = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.DEFAULT_INPUT_METHOD
        )
        // The setting holds the default input method's component id; it must contain both
        // "thaikeyboard" and "simpleapp", so an id with only one of them fails.
        return defInputMethod!!.contains("thaikeyboard")
                && defInputMethod.contains("simpleapp")
    }

    private fun checkIsEnabled(): Boolean {
        val imManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The match runs on the text form of the whole enabled list, so the result is true when
        // both substrings appear anywhere in that text.
        val enabledInputMethods = imManager.enabledInputMethodList.toString()
        return enabledInputMethods.contains("simpleapp") &&
                enabledInputMethods.contains("thaikeyboard")
    }

    /**
     * Runs whenever focus changes, so the states are checked again after returning from system
     * settings or the picker dialog. Once finishing, the dashboard has already been started.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (!isFinishing) manageButtonStates()
    }

}
