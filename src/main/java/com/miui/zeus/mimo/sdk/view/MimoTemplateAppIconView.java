package com.miui.zeus.mimo.sdk.view;

import android.widget.ViewFlipper;

public class MimoTemplateAppIconView {
    public static MimoTemplateAppIconView create(ViewFlipper a0) { return null; }
}
