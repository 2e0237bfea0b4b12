/*
 * Holds the User Messaging Platform consent information for the given context, and offers a static
 * field where one shared manager can be kept.
 */
package com.renreria.thaikeyboard.ads;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class GoogleMobileAdsConsentManager {

    public static GoogleMobileAdsConsentManager instance;
    public final ConsentInformation consentInformation;

    public GoogleMobileAdsConsentManager(Context context) {
        this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }
}
