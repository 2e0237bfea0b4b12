/*
 * Checks the ad settings kept as JSON under one Firebase Remote Config key. An offline fetch from
 * the splash fails and keeps the defaults. onFetched is then fed finished tasks, so failure, bad
 * JSON and partial JSON are checked without a network.
 */
package com.renreria.thaikeyboard.remoteConfig

import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.renreria.thaikeyboard.AppTest
import com.renreria.thaikeyboard.activities.KeyboardSplashActivity
import com.renreria.thaikeyboard.ads.SmartBannerAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class RemoteDataConfigTest : AppTest() {
    private val key = "thai_simple_keyboard"

    @Test
    fun splashFetchFailsOfflineAndKeepsDefaults() {
        launch(KeyboardSplashActivity::class.java)
        var outcome = ""
        RemoteDataConfig().getSplashRemoteConfig({ outcome = "success" }, { outcome = "failure" })
        waitFor { outcome.isNotEmpty() }
        assertEquals("failure", outcome)
        assertEquals(RemoteAdSettings(), RemoteDataConfig.remoteAdSettings)
        // The splash loads its banner only after a successful fetch.
        assertNull(SmartBannerAd.bannerAdView)
    }

    @Test
    fun defaultsRoundTripAndParsedValues() {
        val config = RemoteDataConfig()
        val firebase = config.getInstance()
        // Defaults are applied asynchronously, so waitFor polls until the key parses to a default
        // RemoteAdSettings; runCatching counts a parse error as not ready yet.
        waitFor { runCatching { Gson().fromJson(firebase.getString(key), RemoteAdSettings::class.java) == RemoteAdSettings() }.getOrDefault(false) }

        var outcome = ""
        fun fetched(successful: Boolean) = config.onFetched(
            if (successful) Tasks.forResult(true) else Tasks.forException(Exception("offline")),
            { outcome = "success" }, { outcome = "failure" })

        val before = RemoteDataConfig.remoteAdSettings
        fetched(false)
        assertEquals("failure", outcome)

        firebase.setDefaultsAsync(mapOf(key to "{not json"))
        waitFor { firebase.getString(key) == "{not json" }
        fetched(true)
        assertEquals("failure", outcome)
        // A successful fetch with unparseable JSON still reports failure and keeps the very same
        // settings object.
        assertSame(before, RemoteDataConfig.remoteAdSettings)

        firebase.setDefaultsAsync(mapOf(key to """{"inter_id":{"value":""}}"""))
        waitFor { firebase.getString(key).startsWith("{\"inter") }
        fetched(true)
        assertEquals("success", outcome)
        assertEquals("", RemoteDataConfig.remoteAdSettings.inter_id.value)
        // Fields absent from the JSON keep their defaults, as rate_inter_simple shows, while
        // inter_id takes the given empty value.
        assertEquals(RemoteAdSettings().rate_inter_simple, RemoteDataConfig.remoteAdSettings.rate_inter_simple)
    }
}
