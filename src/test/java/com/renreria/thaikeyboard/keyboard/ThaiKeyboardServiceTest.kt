/*
 * Drives the keyboard service by hand against the test screen's field. It binds the field's input
 * connection so that keys commit into it, then presses keys by label and checks the text, the
 * theme and the vibration.
 */
package com.renreria.thaikeyboard.keyboard

import android.inputmethodservice.KeyboardView
import android.os.Vibrator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputBinding
import android.view.inputmethod.InputMethod
import com.renreria.thaikeyboard.AppTest
import com.renreria.thaikeyboard.R
import com.renreria.thaikeyboard.activities.TestKeyboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ThaiKeyboardServiceTest : AppTest() {
    @Test
    fun typesThaiIntoTheTestScreenWithThemeAndPreferences() {
        val field = launch(TestKeyboardActivity::class.java).binding.edtTest
        field.context.getSharedPreferences("key", 0).edit()
            .putInt(ThaiKeyboardService.KEY_THEME, 2).putBoolean(ThaiKeyboardService.KEY_VIBRATION, false).commit()
        val service = Robolectric.setupService(ThaiKeyboardService::class.java)
        val view = service.onCreateInputView() as KeyboardView
        (service.onCreateInputMethodInterface() as InputMethod)
            .bindInput(InputBinding(field.onCreateInputConnection(EditorInfo()), null, 0, 0))
        assertEquals(R.drawable.theme_red, shadowOf(view.background).createdFromResId)

        // Presses the first key with that label by sending its first code to onKey.
        fun type(label: String) = service.onKey(view.keyboard.keys.first { it.label == label }.codes[0], null)
        listOf("ก", "า", "ร", "⌫", "ไทย", "⇧").forEach(::type)
        assertEquals("+", view.keyboard.keys[0].label)
        listOf("๑", "⇧", "ข", "⏎").forEach(::type)
        // The backspace removes ร, and the space before ๑ comes from the key labelled ไทย. ⇧
        // switches to the layout that starts with + and back again.
        assertEquals("กา ๑ข\n", field.text.toString())

        val vibrator = shadowOf(service.getSystemService(Vibrator::class.java))
        assertFalse(vibrator.isVibrating)
        // Vibration is read at each key press, so turning it on takes effect on the next key
        // without a new service.
        field.context.getSharedPreferences("key", 0).edit().putBoolean(ThaiKeyboardService.KEY_VIBRATION, true).commit()
        type("ก")
        assertTrue(vibrator.isVibrating)
    }
}
