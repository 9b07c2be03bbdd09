package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class AppContextProvider {
    public static boolean getContext() { return false; }
    public static void getAppContext() {}
}
