package com.renreria.thaikeyboard.remoteConfig

/** One remote value: an ad unit id, or a flag that reads "on" when the ad is shown. */
data class RemoteValue(val value: String)

private const val BANNER_ID = "ca-app-pub-3940256099942544/9214589741"
private const val INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712"

/**
 * The ad settings kept as JSON under "thai_simple_keyboard" in Remote Config. Every field has a
 * default (flags "on", Google's sample ad unit ids), so a JSON object that leaves a field out keeps
 * its default.
 */
data class RemoteAdSettings(
    val smart_banner_id: RemoteValue = RemoteValue(BANNER_ID),
    val smart_banner_on: RemoteValue = RemoteValue("on"),
    val splash_smart_banner_id: RemoteValue = RemoteValue(BANNER_ID),
    val splash_smart_banner_on: RemoteValue = RemoteValue("on"),
    val app_open_on_simple: RemoteValue = RemoteValue("on"),
    val app_open_id: RemoteValue = RemoteValue("ca-app-pub-3940256099942544/9257395921"),
    val splash_dash_inter_simple: RemoteValue = RemoteValue("on"),
    val splash_inter_id: RemoteValue = RemoteValue(INTERSTITIAL_ID),
    val inter_id: RemoteValue = RemoteValue(INTERSTITIAL_ID),
    val dash_native_simple: RemoteValue = RemoteValue("on"),
    val dashboard_native_id: RemoteValue = RemoteValue("ca-app-pub-3940256099942544/2247696110"),
    val rate_inter_simple: RemoteValue = RemoteValue("on"),
)
