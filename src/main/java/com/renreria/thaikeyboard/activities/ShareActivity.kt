/*
 * Offers a plain-text share of the app's store link. The Share button wraps an ACTION_SEND intent
 * in a chooser, so the user picks the target app each time. The toolbar arrow returns to the
 * previous screen.
 */
package com.renreria.thaikeyboard.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renreria.thaikeyboard.databinding.ActivityShareBinding
import com.renreria.thaikeyboard.extensions.setSafeOnClickListener

/** Shares the store link through the share sheet. */
class ShareActivity : AppCompatActivity() {
    lateinit var binding: ActivityShareBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
    }

    private fun initFun() {
        binding.constToolbar.txtName.text = "Tell a Friend"
    }

    private fun setClicks() {
        binding.constToolbar.imgBack.setSafeOnClickListener {
            onBackPressed()
        }
        binding.btnShare.setSafeOnClickListener {
            // Text-sharing apps match on the text/plain type together with EXTRA_TEXT. The link
            // string must stay equal to the one the dashboard tests compare against.
            val share = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(
                    Intent.EXTRA_TEXT,
                    "http://play.google.com/store/apps/details?id=com.belvitro.keyboard.thai.language.keyboard.app"
                )
            // createChooser shows the share sheet even where a default target is set, with the
            // given label as its title.
            startActivity(Intent.createChooser(share, "Share via"))
        }
    }
}
