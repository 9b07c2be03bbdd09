package com.miui.zeus.mimo.sdk;

import android.app.Activity;

public class ActivityTracker {
    public static Activity getInstance() { return null; }
    public Activity getCurrentActivity() { return null; }
}
