/*
 * Shows a rate-us screen where a star rating above 4 sends the user to the app's store page and
 * any lower rating shows a thanks toast. onCreate binds the layout, then initFun sets the toolbar
 * title and may show an interstitial ad, setClicks wires the back and rate buttons, and rateFun
 * installs the rating listener. The listener reacts on every change and also stores the value in
 * ratingValue, which the rate button reads later, so pressing rate before touching the bar uses
 * 0.0 and only gives the toast.
 */
package com.renreria.thaikeyboard.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.RatingBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.renreria.thaikeyboard.R
import com.renreria.thaikeyboard.databinding.ActivityRateusBinding
import com.renreria.thaikeyboard.extensions.setSafeOnClickListener
import com.renreria.thaikeyboard.extensions.showInterAppsFun
import com.renreria.thaikeyboard.remoteConfig.RemoteDataConfig

class RateusActivity : AppCompatActivity() {

    lateinit var binding: ActivityRateusBinding

    /**
     * Last rating taken from the bar; it starts at 0.0, so it stays below the store threshold
     * until the user picks stars.
     */
    private var ratingValue: Double = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRateusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
        rateFun()
    }


    private fun initFun() {
        binding.constToolbar.txtName.text = getString(R.string.rate_us)
        // The ad shows only when the remote setting is exactly "on"; the trailing lambda is empty,
        // so nothing on this screen waits for the ad to close.
        if (RemoteDataConfig.getRemoteAdSettings().rate_inter_simple.value == "on") {
            showInterAppsFun(
                this@RateusActivity,
                this,
                RemoteDataConfig.getRemoteAdSettings().rate_inter_simple.value
            ) {
            }
        }

    }

    private fun setClicks() {
        binding.constToolbar.imgBack.setSafeOnClickListener {
            onBackPressed()
        }
        binding.btnRate.setSafeOnClickListener {
            rateValueFun()
        }
    }

    private fun rateValueFun() {
        // Strictly greater than 4: a rating of 5 opens the store, while exactly 4.0 falls through
        // to the thanks toast.
        if (ratingValue > 4) {
            val uri: Uri =
                Uri.parse("http://play.google.com/store/apps/details?id=com.belvitro.keyboard.thai.language.keyboard.app")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            // NO_HISTORY keeps the store activity out of the back stack once the user leaves it,
            // and NEW_DOCUMENT with MULTIPLE_TASK asks for a new document task on each launch.
            goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY
                        or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
            try {
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                // This retry uses the same URI without the flags, so it can fail the same way.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.belvitro.keyboard.thai.language.keyboard.app")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // Reached only when both launches throw, so the user sees a message instead of
                    // the activity crashing.
                    Toast.makeText(this, "No app can open the store page", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            Toast.makeText(this, "Thank You For your Feedback", Toast.LENGTH_SHORT).show()

        }
    }

    private fun rateFun() {
        // Fires on each change, including steps while dragging, so the store can open as soon as
        // the bar passes 4 without pressing the rate button; the third argument, whether the user
        // made the change, is ignored.
        binding.rating.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { _, rating, _ ->
                ratingValue = rating.toDouble()
                if (rating > 4) {
                    val uri: Uri =
                        Uri.parse("http://play.google.com/store/apps/details?id=com.belvitro.keyboard.thai.language.keyboard.app")
                    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                    goToMarket.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY
                                or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                                or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    )
                    try {
                        startActivity(goToMarket)
                    } catch (e: ActivityNotFoundException) {
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=com.belvitro.keyboard.thai.language.keyboard.app")
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(this, "No app can open the store page", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    Toast.makeText(this, "Thank You For your Feedback", Toast.LENGTH_SHORT).show()
                }
            }
    }


    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back only closes this screen, returning to whichever screen started it.
        finish()
    }
}
