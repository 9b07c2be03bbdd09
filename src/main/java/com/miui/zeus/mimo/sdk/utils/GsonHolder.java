package com.miui.zeus.mimo.sdk.utils;

import com.miui.zeus.mimo.sdk.AdRequestConfig;
import java.util.List;

public class GsonHolder {
    public static List<AdRequestConfig> getGson() { return null; }
}
