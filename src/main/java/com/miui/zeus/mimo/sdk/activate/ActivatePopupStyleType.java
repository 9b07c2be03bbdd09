package com.miui.zeus.mimo.sdk.activate;

public class ActivatePopupStyleType {
    public static Object typeOf(String a0) { return null; }
    public Object create() { return null; }
    public static Object POPUP_A;
}
