package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;

public class ActivityUtils2 {
    public static boolean isDestroyed(Activity a0) { return false; }
    public static Activity getActivity(View a0) { return null; }
    public static boolean isActivityFinishing(Activity a0) { return false; }
}
