package com.miui.zeus.mimo.sdk;

public abstract class CacheListener2 {
    public void setListener(DownloadListener a0) {}
    public void download(String a0, Object a1, DownloadCallback a2) {}
}
