/*
 * Lists the keyboard themes in a two-column grid. Tapping one stores its position in the shared
 * themes list under KEY_THEME in the "key" preferences and confirms with a toast.
 * ThaiKeyboardService indexes the same list with that number, so the list order is the stored
 * format: reordering or removing entries changes which theme existing users get.
 */
package com.renreria.thaikeyboard.activities

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.renreria.thaikeyboard.R
import com.renreria.thaikeyboard.adapters.KeyboardThemesAdapter
import com.renreria.thaikeyboard.databinding.ActivityThaiThemesBinding
import com.renreria.thaikeyboard.extensions.setSafeOnClickListener
import com.renreria.thaikeyboard.keyboard.ThaiKeyboardService
import com.renreria.thaikeyboard.models.ThemeImagesItems

class ThaiThemesActivity : AppCompatActivity() {

    companion object {
        /** The keyboard themes; the keyboard keeps the chosen one's position. */
        val themes = listOf(
            ThemeImagesItems(R.drawable.theme_blue, "Blue"),
            ThemeImagesItems(R.drawable.theme_green, "Green"),
            ThemeImagesItems(R.drawable.theme_red, "Red"),
            ThemeImagesItems(R.drawable.theme_dark, "Dark")
        )
    }

    lateinit var binding: ActivityThaiThemesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityThaiThemesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
    }

    private fun initFun() {
        binding.constToolbar.txtName.text = "Keyboard Themes"
        // With two columns, the four themes fill two rows.
        binding.recyclerThemes.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerThemes.adapter = KeyboardThemesAdapter(themes) { theme ->
            getSharedPreferences("key", MODE_PRIVATE).edit()
                .putInt(ThaiKeyboardService.KEY_THEME, themes.indexOf(theme)).apply()
            Toast.makeText(this, "${theme.themeName} theme applied", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setClicks() {
        binding.constToolbar.imgBack.setSafeOnClickListener {
            onBackPressed()
        }
    }
}
