package com.renreria.thaikeyboard.ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormDismissedHandler implements  ConsentForm.OnConsentFormDismissedListener{

    public final ConsentForm.OnConsentFormDismissedListener delegate;

    public ConsentFormDismissedHandler(ConsentForm.OnConsentFormDismissedListener firebaseDataCollectionDefaultChange) {
        this.delegate = firebaseDataCollectionDefaultChange ;
    }

    /**
     * Calling getClass throws NullPointerException if the delegate is null; its result is unused.
     * The error is passed on as received.
     */
    @Override
    public final void onConsentFormDismissed(FormError error) {
        delegate.getClass();
        delegate.onConsentFormDismissed(error);
    }
}
