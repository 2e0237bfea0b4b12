/*
 * A confirmation screen that the dashboard opens on back. Yes calls finishAffinity, which ends
 * this activity and the ones below it in the task that share its affinity. No and the toolbar
 * arrow both finish only this screen through onBackPressed.
 */
package com.renreria.thaikeyboard.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renreria.thaikeyboard.databinding.ActivityExitScreenBinding
import com.renreria.thaikeyboard.extensions.setSafeOnClickListener

/** Asks before leaving: yes closes every screen of the app's task, no goes back. */
class ExitScreenActivity : AppCompatActivity() {
    lateinit var binding: ActivityExitScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExitScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
    }

    private fun initFun() {
        binding.constToolbar.txtName.text = "Exit"
    }

    private fun setClicks() {
        binding.constToolbar.imgBack.setSafeOnClickListener {
            onBackPressed()
        }
        // Unlike finish, finishAffinity also closes the screens beneath, such as the dashboard
        // that started this one, so the app leaves instead of returning there.
        binding.btnYes.setSafeOnClickListener {
            finishAffinity()
        }
        binding.btnNo.setSafeOnClickListener {
            onBackPressed()
        }
    }
}
