/*
 * Runs the splash through its timed status texts and checks that its button leads to keyboard
 * setup, or, once this app's keyboard is the default, to the dashboard marked as coming from the
 * splash. A second test draws the rounded progress bar into a bitmap and reads the pixels on
 * either side of where its fill should end.
 */
package com.renreria.thaikeyboard.activities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.renreria.thaikeyboard.AppTest
import com.renreria.thaikeyboard.OWN_IME
import com.renreria.thaikeyboard.views.RoundedProgressBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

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
        // 7600 is 3600 + 2000 + 2000, the whole countdown of the first run, so the button is
        // showing before the tap.
        idle(7600)
        tap(again.binding.btnLetsGo)
        val dashboard = nextStarted(again)
        assertEquals(DashboardActivity::class.java.name, dashboard.component!!.className)
        assertEquals("SplashScreen", dashboard.getStringExtra("isFrom"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun progressBarFillsItsShareOfTheTrack() {
        val bar = RoundedProgressBar(RuntimeEnvironment.getApplication(), null)
        bar.layout(0, 0, 200, 20)
        bar.setBackgroundColor(Color.BLUE)
        bar.setProgressColor(Color.RED)
        bar.setProgress(30)
        val bitmap = Bitmap.createBitmap(200, 20, Bitmap.Config.ARGB_8888)
        bar.draw(Canvas(bitmap))
        // Progress 30 on a 200-pixel track should end the fill near x 60, which is 30 per cent of
        // the width. Pixel 55 lies inside the fill and 65 beyond it, both on row 10, the middle of
        // the bar.
        assertEquals(Color.RED, bitmap.getPixel(55, 10))
        assertEquals(Color.BLUE, bitmap.getPixel(65, 10))
    }
}
