package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class AdInfoCache {
    public static void put(String a0, BaseAdInfo a1) {}
}
