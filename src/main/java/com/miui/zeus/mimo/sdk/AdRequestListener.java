package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import java.util.List;

public class AdRequestListener {
    public void onAdLoaded(List<BaseAdInfo> a0) {}
    public void onAdFailed(AdErrorInfo a0) {}
}
