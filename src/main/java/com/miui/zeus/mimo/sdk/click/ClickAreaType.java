package com.miui.zeus.mimo.sdk.click;

public class ClickAreaType {
    public static Object TYPE_VIDEO;
    public static Object TYPE_PICTURE;
    public Object getTag() { return null; }
    public static Object typeOf(String a0) { return null; }
    public static Object TYPE_FULL_VIDEO;
}
