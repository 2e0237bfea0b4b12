// Stand-in for Google's User Messaging Platform (com.google.android.ump), which the registry does not
// serve: only the members this app names. No consent form is ever loaded.
package com.google.android.ump

import android.content.Context

class FormError

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

interface ConsentInformation

object UserMessagingPlatform {
    private val consentInformation = object : ConsentInformation {}

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = consentInformation
}
