package com.miui.zeus.mimo.sdk;

import android.content.Context;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class LandingPageJsBridge {
    public LandingPageJsBridge(Context a0, LandingPageWebView a1) {
    }
    public void onDestroy() {}
    public void setAdInfo(BaseAdInfo a0) {}
    public void setDownloadId(String a0) {}
}
