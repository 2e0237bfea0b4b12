/*
 * Walks the keyboard setup screen through its two steps, enabling the keyboard and then choosing
 * it, and checks the back button and the final move to the dashboard along the way. A change of
 * system state only shows once the window regains focus, so the test calls onWindowFocusChanged
 * itself after each change.
 */
package com.renreria.thaikeyboard.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import com.renreria.thaikeyboard.AppTest
import com.renreria.thaikeyboard.OWN_IME
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SelectKeyboardActivityTest : AppTest() {
    @Test
    fun enableThenSelectTheKeyboard() {
        val setup = launch(SelectKeyboardActivity::class.java)
        val enable = setup.binding.configureImesSetupBtn
        val select = setup.binding.setupInputLang
        assertTrue(enable.isEnabled)
        assertFalse(select.isEnabled)
        tap(enable)
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, nextStarted(setup).action)

        val keyboard = setup.packageManager
            .queryIntentServices(Intent("android.view.InputMethod"), PackageManager.GET_META_DATA).single()
        shadowOf(setup.getSystemService(InputMethodManager::class.java))
            .setEnabledInputMethodInfoList(listOf(InputMethodInfo(setup, keyboard)))
        setup.onWindowFocusChanged(true)
        assertFalse(enable.isEnabled)
        assertTrue(select.isEnabled)
        tap(select)

        // While the keyboard is enabled but not yet the default, back leads to the exit screen.
        setup.onBackPressed()
        assertEquals(ExitScreenActivity::class.java.name, nextStarted(setup).component!!.className)

        setDefaultIme(OWN_IME)
        setup.onWindowFocusChanged(true)
        assertEquals(DashboardActivity::class.java.name, nextStarted(setup).component!!.className)
        assertTrue(setup.isFinishing)
        // The finishing window then loses focus: the dashboard is not opened a second time.
        setup.onWindowFocusChanged(false)
        assertNotEquals(DashboardActivity::class.java.name, shadowOf(setup).nextStartedActivity?.component?.className)
    }
}
