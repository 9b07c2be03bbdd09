package com.miui.zeus.mimo.sdk.track;

public class AdEvent {
    public String getName() { return null; }
    public static Object CLICK;
    public static Object VIEW;
    public static Object VIDEO_START;
    public static Object VIDEO_PAUSE;
    public static Object VIDEO_FINISH;
    public static Object END_PAGE_VIEW;
}
