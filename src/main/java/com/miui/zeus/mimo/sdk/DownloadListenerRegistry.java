package com.miui.zeus.mimo.sdk;

public class DownloadListenerRegistry {
    public static void getInstance() {}
}
