package com.norrinix.loader.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Dialog an interstitial template ad is shown in.
 */
public class InteractTemplateAdDialog extends Dialog {

    public InteractTemplateAdDialog(Context context) {
        super(context);
    }

    public void setAdView(View adView) {
        // Replaces any earlier content; the ad view becomes the dialog's whole content.
        setContentView(adView);
    }
}
