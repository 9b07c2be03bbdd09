package com.norrinix;

import android.view.ViewGroup;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.listener.NativeAdCallBack;

public class Preconditions2 {
    public static void checkNotNull(ViewGroup a0, String a1) {}
    public static void a(Object a0, String a1) {}
    public static void a(NativeViewBinder a0, String a1) {}
    public static void checkNotNull(NativeAdCallBack a0, String a1) {}
}
