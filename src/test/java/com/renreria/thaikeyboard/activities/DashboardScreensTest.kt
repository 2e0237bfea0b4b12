/*
 * Screen-level tests for the dashboard and the screens it opens. Each test launches one activity
 * and clicks through tap, so the shared click guard has passed. It then reads the result from the
 * shadow activity's queue of started intents, the stored preferences or the latest toast. Order
 * within a test matters, because each nextStarted call consumes one started intent.
 */
package com.renreria.thaikeyboard.activities

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.renreria.thaikeyboard.AppTest
import com.renreria.thaikeyboard.R
import com.renreria.thaikeyboard.keyboard.ThaiKeyboardService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class DashboardScreensTest : AppTest() {
    /**
     * Must equal the link in ShareActivity and the one the rating screen opens.
     */
    private val store = "http://play.google.com/store/apps/details?id=com.belvitro.keyboard.thai.language.keyboard.app"

    @Test
    fun dashboardCardsOpenTheirScreensAndBackOpensExit() {
        val dashboard = launch(DashboardActivity::class.java)
        assertEquals(dashboard.getString(R.string.app_name_app), dashboard.findViewById<TextView>(R.id.txtName)!!.text)
        listOf(
            R.id.cardThemes to ThaiThemesActivity::class, R.id.cardTest to TestKeyboardActivity::class,
            R.id.cardPreferences to ChangeSetingsActivity::class, R.id.cardTell to ShareActivity::class,
            R.id.cardRateUs to RateusActivity::class, R.id.cardPrivacy to PrivacyPolicyScreen::class,
            R.id.imgBack to ExitScreenActivity::class
        ).forEach { (card, screen) ->
            tap(dashboard.findViewById<View>(card)!!)
            val intent = nextStarted(dashboard)
            assertEquals(screen.java.name, intent.component!!.className)
            // Only the preferences card adds FLAG_ACTIVITY_NEW_TASK; every other card's intent
            // must have it clear.
            assertEquals(card == R.id.cardPreferences, intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        }
        // One guard for all views: a click within a second of the last one is dropped.
        dashboard.findViewById<View>(R.id.cardTest)!!.performClick()
        // This click comes without the 1000 ms wait, so the guard drops it; the safe calls allow
        // for nothing having started at all.
        assertNotEquals(TestKeyboardActivity::class.java.name, shadowOf(dashboard).nextStartedActivity?.component?.className)
        dashboard.onBackPressed()
        assertEquals(ExitScreenActivity::class.java.name, nextStarted(dashboard).component!!.className)
        // Back only starts the exit screen; the dashboard itself stays open.
        assertFalse(dashboard.isFinishing)
    }

    @Test
    fun themesSaveTheTappedTheme() {
        val themes = launch(ThaiThemesActivity::class.java)
        val list = themes.binding.recyclerThemes
        assertEquals(4, list.adapter!!.itemCount)
        // Position 2 is Red, so 2 is stored and the toast names Red.
        tap(list.findViewHolderForAdapterPosition(2)!!.itemView)
        assertEquals(2, themes.getSharedPreferences("key", 0).getInt(ThaiKeyboardService.KEY_THEME, 0))
        assertEquals("Red theme applied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun preferencesAreSavedAndShownAgain() {
        val preferences = launch(ChangeSetingsActivity::class.java)
        assertTrue(preferences.binding.switchSound.isChecked)
        // One tap turns sound off, so a new instance reads false. Vibration was never written and
        // keeps its default of true.
        tap(preferences.binding.switchSound)
        val again = launch(ChangeSetingsActivity::class.java)
        assertFalse(again.binding.switchSound.isChecked)
        assertTrue(again.binding.switchVibration.isChecked)
    }

    @Test
    fun shareSendsTheStoreLinkThroughTheShareSheet() {
        val share = launch(ShareActivity::class.java)
        tap(share.binding.btnShare)
        val chooser = nextStarted(share)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // This getParcelableExtra overload exists from API 33 on.
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(store, sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun exitYesClosesTheTaskAndNoGoesBack() {
        val exit = launch(ExitScreenActivity::class.java)
        // finishAffinity marks this activity as finishing; No finishes it through onBackPressed.
        tap(exit.binding.btnYes)
        assertTrue(exit.isFinishing)
        val stay = launch(ExitScreenActivity::class.java)
        tap(stay.binding.btnNo)
        assertTrue(stay.isFinishing)
    }

    @Test
    fun ratingAboveFourOpensTheStoreElseThanks() {
        val rate = launch(RateusActivity::class.java)
        rate.binding.rating.rating = 4f
        tap(rate.binding.btnRate)
        // A rating of exactly 4 is not above four, so nothing starts and only the thanks toast
        // shows.
        assertNull(shadowOf(rate).nextStartedActivity)
        assertEquals("Thank You For your Feedback", ShadowToast.getTextOfLatestToast())
        rate.binding.rating.rating = 4.5f
        // Setting 4.5 on its own already starts the store link, before Rate is tapped.
        assertEquals(Uri.parse(store), nextStarted(rate).data)
        tap(rate.binding.btnRate)
        val market = nextStarted(rate)
        assertEquals(Intent.ACTION_VIEW, market.action)
        // Tapping Rate then starts a view intent that also carries FLAG_ACTIVITY_MULTIPLE_TASK.
        assertTrue(market.flags and Intent.FLAG_ACTIVITY_MULTIPLE_TASK != 0)
    }

    @Test
    fun privacyOpensTheLinkOrAsksForABrowser() {
        val privacy = launch(PrivacyPolicyScreen::class.java)
        tap(privacy.binding.btnStart)
        val browser = nextStarted(privacy)
        assertEquals(Uri.parse(privacy.getString(R.string.privacy_link)), browser.data)
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE))
        // From here on, Robolectric resolves only registered activities, so starting the browser
        // intent fails and the screen falls back to its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        tap(privacy.binding.btnStart)
        assertEquals("Install Browser to Continue", ShadowToast.getTextOfLatestToast())
    }
}
