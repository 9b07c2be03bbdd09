package com.norrinix.loader.view;

import android.view.View;
import com.norrinix.wrapper.BaiduSDKWrapper;

public interface GdtFrameLayout {
    interface AttachedToWindowListener {
    }
    void setOnAttachedToWindowListener(BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$BaiduExpressAdCallBack$ExpressAttachListener a0);
    void addView(View a0, LayoutParams a1);
    class BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$BaiduExpressAdCallBack$ExpressAttachListener {
    }
    class LayoutParams {
    }
}
