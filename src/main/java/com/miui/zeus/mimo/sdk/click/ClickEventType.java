package com.miui.zeus.mimo.sdk.click;

public class ClickEventType {
    public static Object DEFAULT;
    public static Object CLICK_AUTO_DOWNLOAD;
    public static Object CLICK_NO_AUTO_DOWNLOAD;
}
