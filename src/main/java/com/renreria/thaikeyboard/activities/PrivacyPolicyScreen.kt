/*
 * Privacy policy screen with a titled toolbar, whose back icon performs the normal back action,
 * and a button that opens the privacy link string resource in a browser.
 */
package com.renreria.thaikeyboard.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import android.widget.Toast
import com.renreria.thaikeyboard.R
import com.renreria.thaikeyboard.databinding.ActivityPrivacyBinding
import com.renreria.thaikeyboard.extensions.setSafeOnClickListener

class PrivacyPolicyScreen : AppCompatActivity() {
  lateinit var binding: ActivityPrivacyBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ActivityPrivacyBinding.inflate(layoutInflater)
    val view = binding.root
    setContentView(view)
    initFun()
    setClicks()
  }

  private fun initFun(){
    binding.constToolbar.txtName.text = "Privacy Policy"
  }

  private fun setClicks(){
    binding.constToolbar.imgBack.setSafeOnClickListener {
      onBackPressed()
    }

    binding.btnStart.setSafeOnClickListener {
      try {
        val uriUrl = Uri.parse(getString(R.string.privacy_link))
        val launchBrowser = Intent(Intent.ACTION_VIEW, uriUrl)
        // BROWSABLE limits matching to activities that accept links opened from a browser. If none
        // exists, startActivity throws ActivityNotFoundException, which is caught below to show a
        // toast instead of crashing.
        launchBrowser.addCategory(Intent.CATEGORY_BROWSABLE)
        startActivity(launchBrowser)
      } catch (ex: ActivityNotFoundException) {
        Toast.makeText(this, "Install Browser to Continue", Toast.LENGTH_SHORT).show()
      }
    }
  }
}
