/*
 * A soft keyboard built on the platform KeyboardView. onCreateInputView builds both layouts and
 * the view once, and onKey turns each key code into a deletion, a layout switch, an editor action
 * or committed text on the current input connection. Settings are read from the "key" preferences
 * when used: the theme each time the keyboard opens, and the sound and vibration flags on each
 * key.
 */
package com.renreria.thaikeyboard.keyboard

import android.inputmethodservice.InputMethodService
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.media.AudioManager
import android.os.Vibrator
import android.view.View
import android.view.inputmethod.EditorInfo
import com.renreria.thaikeyboard.R
import com.renreria.thaikeyboard.activities.ThaiThemesActivity

/**
 * The Thai Kedmanee keyboard. What is typed goes to the focused field; the theme, key sound and key
 * vibration come from the "key" preferences.
 */
class ThaiKeyboardService : InputMethodService(), KeyboardView.OnKeyboardActionListener {

    companion object {
        const val KEY_THEME = "keyboard_theme"
        const val KEY_SOUND = "key_sound"
        const val KEY_VIBRATION = "key_vibration"
    }

    private lateinit var keyboardView: KeyboardView
    private lateinit var thaiKeyboard: Keyboard
    private lateinit var shiftedKeyboard: Keyboard

    /**
     * This is a getter, so every read fetches the preferences again and sees what the settings and
     * themes screens wrote in the meantime.
     */
    private val preferences get() = getSharedPreferences("key", MODE_PRIVATE)

    override fun onCreateInputView(): View {
        thaiKeyboard = Keyboard(this, R.xml.keyboard_thai)
        shiftedKeyboard = Keyboard(this, R.xml.keyboard_thai_shift)
        keyboardView = KeyboardView(this, null)
        keyboardView.keyboard = thaiKeyboard
        keyboardView.isPreviewEnabled = false
        // The service handles its own key events, so onKey below receives every press.
        keyboardView.setOnKeyboardActionListener(this)
        applyTheme()
        return keyboardView
    }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        // The theme is reapplied on each start; otherwise the view, built only once, would keep
        // the theme it was created with.
        applyTheme()
    }

    private fun applyTheme() {
        // An out-of-range index, such as 7 with four themes, falls back to the first theme, Blue.
        val theme = ThaiThemesActivity.themes.getOrElse(preferences.getInt(KEY_THEME, 0)) { ThaiThemesActivity.themes[0] }
        keyboardView.setBackgroundResource(theme.imageResId)
    }

    override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        // With no field connected the key does nothing, not even sound or vibration.
        val inputConnection = currentInputConnection ?: return
        keyFeedback()
        when (primaryCode) {
            Keyboard.KEYCODE_DELETE -> inputConnection.deleteSurroundingText(1, 0)
            // Shift swaps the layouts by identity and stays in effect until Shift is pressed
            // again.
            Keyboard.KEYCODE_SHIFT -> keyboardView.keyboard =
                if (keyboardView.keyboard === thaiKeyboard) shiftedKeyboard else thaiKeyboard
            // Enter runs the field's action where it has one, else starts a new line.
            '\n'.code -> if (!sendDefaultEditorAction(true)) inputConnection.commitText("\n", 1)
            else -> inputConnection.commitText(String(Character.toChars(primaryCode)), 1)
        }
    }

    private fun keyFeedback() {
        if (preferences.getBoolean(KEY_SOUND, true)) {
            (getSystemService(AUDIO_SERVICE) as AudioManager).playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD)
        }
        if (preferences.getBoolean(KEY_VIBRATION, true)) {
            // vibrate(long) is deprecated on newer platform versions but still buzzes for 20 ms
            // per key.
            @Suppress("DEPRECATION")
            (getSystemService(VIBRATOR_SERVICE) as Vibrator).vibrate(20)
        }
    }

    override fun onPress(primaryCode: Int) {}
    override fun onRelease(primaryCode: Int) {}
    override fun onText(text: CharSequence?) {}
    override fun swipeLeft() {}
    override fun swipeRight() {}
    override fun swipeDown() {}
    override fun swipeUp() {}
}
