package com.renreria.thaikeyboard.activities

import android.view.View
import com.renreria.thaikeyboard.AppTest
import com.renreria.thaikeyboard.OWN_IME
import org.junit.Assert.assertEquals
import org.junit.Test

class KeyboardSplashActivityTest : AppTest() {
    @Test
    fun countsDownThenRoutesByTheDefaultKeyboard() {
        val splash = launch(KeyboardSplashActivity::class.java)
        idle(3600)
        assertEquals("Checking permissions...", splash.binding.loading.text)
        idle(2000)
        assertEquals("Managing...", splash.binding.loading.text)
        idle(2000)
        assertEquals(View.VISIBLE, splash.binding.btnLetsGo.visibility)
        assertEquals(View.INVISIBLE, splash.binding.progressBar.visibility)
        assertEquals(100, splash.binding.progressBar.progress)
        tap(splash.binding.btnLetsGo)
        assertEquals(SelectKeyboardActivity::class.java.name, nextStarted(splash).component!!.className)

        setDefaultIme(OWN_IME)
        val again = launch(KeyboardSplashActivity::class.java)
        idle(7600)
        tap(again.binding.btnLetsGo)
        val dashboard = nextStarted(again)
        assertEquals(DashboardActivity::class.java.name, dashboard.component!!.className)
        assertEquals("SplashScreen", dashboard.getStringExtra("isFrom"))
    }
}
