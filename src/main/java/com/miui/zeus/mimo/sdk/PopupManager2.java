package com.miui.zeus.mimo.sdk;

public class PopupManager2 {
    public static void getInstance() {}
}
