package com.miui.zeus.mimo.sdk.download;

import com.miui.zeus.mimo.sdk.DownloadListener;

public class MarketDownloadBroadcastReceiver {
    public MarketDownloadBroadcastReceiver(String a0) {
    }
    public void setDownloadListener(DownloadListener a0) {}
    public void release() {}
}
