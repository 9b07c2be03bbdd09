package com.gk.app.mine.webview.iwebInterface;

import android.app.Activity;
import android.content.Context;

import com.gk.app.mine.webview.manager.SdkApiManager;
import com.tencent.smtt.sdk.WebView;

/**
 * JsApiHelper
 */
public interface ICommonJSApiManager {
    /**
     * 初始化服务模块
     *
     * @param manager
     * @param activity
     * @param context
     * @param webView
     * @param pageListener
     */
    public void initServiceModule(SdkApiManager manager, Activity activity, Context context, WebView webView,
                                  IPageListener pageListener);
}
