package com.xiaomi.onetrack.core;

import android.content.Context;

public class ContextHolder {
    public static Context getContext() { return null; }
}
