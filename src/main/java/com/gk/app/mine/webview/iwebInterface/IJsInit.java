/*
 * Hook for attaching a JavaScript interface object to the given WebView.
 */
package com.gk.app.mine.webview.iwebInterface;

import com.tencent.smtt.sdk.WebView;

/**
 * IJsInit
 */
public interface IJsInit {

    public void initJsInterface(WebView mWebView);
}
