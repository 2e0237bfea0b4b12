/*
 * Forwards the User Messaging Platform's consent-form dismissal, with its error, to the wrapped
 * listener.
 */
package com.renreria.thaikeyboard.ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormDismissedHandler implements  ConsentForm.OnConsentFormDismissedListener{

    public final ConsentForm.OnConsentFormDismissedListener delegate;

    public ConsentFormDismissedHandler(ConsentForm.OnConsentFormDismissedListener delegate) {
        // The delegate is not checked here, so a null one fails only at dismissal.
        this.delegate = delegate;
    }

    /**
     * The error is passed on as received.
     */
    @Override
    public final void onConsentFormDismissed(FormError error) {
        delegate.onConsentFormDismissed(error);
    }
}
