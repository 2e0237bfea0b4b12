/*
 * Shows and edits the key sound and key vibration flags in the "key" preferences file, which
 * ThaiKeyboardService reads again on every key press, so a change takes effect at the next key.
 * onCreate inflates the binding before initFun and setClicks because both reach their views
 * through it.
 */
package com.renreria.thaikeyboard.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renreria.thaikeyboard.databinding.ActivityChangeSetingsBinding
import com.renreria.thaikeyboard.extensions.setSafeOnClickListener
import com.renreria.thaikeyboard.keyboard.ThaiKeyboardService

/** The keyboard's preferences: key sound and key vibration, kept for the keyboard. */
class ChangeSetingsActivity : AppCompatActivity() {
    lateinit var binding: ActivityChangeSetingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeSetingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
    }

    private fun initFun() {
        binding.constToolbar.txtName.text = "Preferences"
        // A missing key reads as true, so both switches start on until the user turns one off.
        val preferences = getSharedPreferences("key", MODE_PRIVATE)
        binding.switchSound.isChecked = preferences.getBoolean(ThaiKeyboardService.KEY_SOUND, true)
        binding.switchVibration.isChecked = preferences.getBoolean(ThaiKeyboardService.KEY_VIBRATION, true)
        // The listeners are attached only after the switches are set, so loading the stored values
        // writes nothing back. Each change is then written at once with apply, which saves to disk
        // in the background.
        binding.switchSound.setOnCheckedChangeListener { _, checked ->
            preferences.edit().putBoolean(ThaiKeyboardService.KEY_SOUND, checked).apply()
        }
        binding.switchVibration.setOnCheckedChangeListener { _, checked ->
            preferences.edit().putBoolean(ThaiKeyboardService.KEY_VIBRATION, checked).apply()
        }
    }

    private fun setClicks() {
        binding.constToolbar.imgBack.setSafeOnClickListener {
            onBackPressed()
        }
    }
}
