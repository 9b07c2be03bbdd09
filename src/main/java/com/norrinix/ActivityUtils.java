package com.norrinix;

import android.app.Activity;
import com.norrinix.loader.view.GdtFrameLayout;

public class ActivityUtils {
    public static Activity getActivity(GdtFrameLayout a0) { return null; }
}
