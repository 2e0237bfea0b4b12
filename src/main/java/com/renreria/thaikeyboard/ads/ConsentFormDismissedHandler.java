package com.renreria.thaikeyboard.ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.firebase.FirebaseCommonRegistrar$$ExternalSyntheticLambda1;
import com.renreria.thaikeyboard.ui.base.AppClass;

public final class ConsentFormDismissedHandler implements  ConsentForm.OnConsentFormDismissedListener{

    public final FirebaseCommonRegistrar$$ExternalSyntheticLambda1 delegate;

    public ConsentFormDismissedHandler(FirebaseCommonRegistrar$$ExternalSyntheticLambda1 firebaseDataCollectionDefaultChange) {
        this.delegate = firebaseDataCollectionDefaultChange ;
    }

    /**
     * Calling getClass throws NullPointerException if the delegate is null; its result is unused.
     * The error is passed on as received.
     */
    @Override
    public final void onConsentFormDismissed(FormError error) {
        delegate.getClass();
        AppClass.$r8$lambda$vVM5QggiRtGGkNBfJgHvGIlobfQ(error);
    }
}
