/*
 * A screen holding one text field that takes focus when it opens, where the keyboard can be tried
 * once it is chosen as the input method; the toolbar arrow leaves.
 */
package com.renreria.thaikeyboard.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renreria.thaikeyboard.databinding.ActivityTestKeyboardBinding
import com.renreria.thaikeyboard.extensions.setSafeOnClickListener

/** A text field to try the keyboard in. */
class TestKeyboardActivity : AppCompatActivity() {
    lateinit var binding: ActivityTestKeyboardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestKeyboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
    }

    private fun initFun() {
        binding.constToolbar.txtName.text = "Test Keyboard"
        // Requesting focus only makes the field the input target; whether the keyboard appears at
        // once is left to the system.
        binding.edtTest.requestFocus()
    }

    private fun setClicks() {
        binding.constToolbar.imgBack.setSafeOnClickListener {
            onBackPressed()
        }
    }
}
