/*
 * Connects a Tencent X5 WebView page to native SDK handlers. The constructor builds one
 * SdkApiManager and lets an optional ICommonJSApiManager register service modules on it. It then
 * exposes a JSInterface object backed by a JSBridgeHandler over this manager. Page requests reach
 * invoke(), which forwards them to the SdkApiManager. Results come back by loading javascript:
 * URLs whose argument has been escaped. onActivityResult and destroy also pass straight through to
 * the same SdkApiManager.
 */
package com.gk.app.mine.webview.manager;

import static com.gk.app.mine.webview.config.GkWebConst.Gk_WEB_TAG;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.gk.app.mine.webview.base.ApiCallback;
import com.gk.app.mine.webview.iwebInterface.ICommonJSApiManager;
import com.gk.app.mine.webview.iwebInterface.IPageListener;
import com.tencent.smtt.sdk.WebView;

import java.util.Locale;

/**
 * JSApiManager
 */
public class JSApiManager {
    private WebView mWebView;
    private SdkApiManager mSdkApiManager;

    public JSApiManager(Activity context, Context mApp, WebView mWebView, IPageListener pageListener, ICommonJSApiManager initBack) {
        // The SdkApiManager must exist before initBack runs, because initBack receives it to
        // register extra modules. The bridge is exposed only after that, so page calls always find
        // a ready manager.
        mSdkApiManager = new SdkApiManager(context, mApp, mWebView, pageListener);
        if (initBack != null) {
            initBack.initServiceModule(mSdkApiManager, context, mApp, mWebView, pageListener);
        }
        this.mWebView = mWebView;

        // 设置与JavaScript交互
        {
            JSBridgeHandler bridgeHandler = new JSBridgeHandler(this);
            JSInterface jsInterface = new JSInterface(bridgeHandler);
            // Page scripts reach the bridge under the global name "JSInterface"; renaming it
            // breaks every page that calls it.
            mWebView.addJavascriptInterface(jsInterface, "JSInterface");
        }
    }

    /**
     * 调用JS方法
     */
    public void invokeJsFunction(String functionName, String arg) {

        mWebView.loadUrl("javascript:" + functionName + "('" + arg + "')");
    }

    /**
     * 调用API接口
     *
     * @param event      事件类型
     * @param paramsJson 参数数据
     */
    public void invoke(final String event, String paramsJson, final String callback) {
        invoke(event, paramsJson, new ApiCallback(event, callback) {
            @Override
            public void onResult(final String resultJson) {

                LogUtils.d(Gk_WEB_TAG, String.format("api callback, event=%s, result=%s, callbackId=%s", getEvent(), resultJson, getCallbackId()));

                // The result is escaped once here and reused for every callback that is fired
                // below.
                String arg = escapeJs(resultJson);
                // When the page callback and the custom callback event name the same function, it
                // is called once instead of twice.
                if (!TextUtils.isEmpty(callback) && !TextUtils.isEmpty(getCustomCallBackEvent()) && callback.equals(getCustomCallBackEvent())) {
                    mWebView.loadUrl("javascript:" + callback + "('" + arg + "')");
                } else {
                    // Otherwise, each non-empty name is called in turn with the same escaped
                    // result: the custom event first, then the page callback.
                    if (!TextUtils.isEmpty(getCustomCallBackEvent())) {
                        mWebView.loadUrl("javascript:" + getCustomCallBackEvent() + "('" + arg + "')");
                    }
                    if (!TextUtils.isEmpty(callback)) {
                        mWebView.loadUrl("javascript:" + callback + "('" + arg + "')");
                    }
                }
            }
        });
    }

    private static String escapeJs(String s) {
        // A null result becomes the text "null", so the loop never has to handle null.
        String in = String.valueOf(s);
        StringBuilder sb = new StringBuilder(in.length());
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '%' || c == '<' || c == '>' || c == 0x2028 || c == 0x2029) {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 调用API接口
     *
     * @param event      事件类型
     * @param paramsJson 参数数据
     * @param callback   回调
     */
    private void invoke(String event, String paramsJson, ApiCallback callback) {
        // The private overload is the one place that hands requests to the SDK; the null check
        // only skips the call.
        if (mSdkApiManager != null) {
            mSdkApiManager.invoke(event, paramsJson, callback);
        }
    }

    /**
     * SDK处理一些回调方法
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSdkApiManager != null) {
            mSdkApiManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 销毁时要释放JS
     */
    public void destroy() {
        // Only the SdkApiManager is released here; the WebView and its JavaScript interface are
        // left as they are.
        if (mSdkApiManager != null) {
            mSdkApiManager.destroy();
        }
    }
}
