package com.miui.zeus.mimo.sdk;

public class DownloadCallback {
    public boolean shouldDeleteCache() { return false; }
    public Object getTag() { return null; }
}
