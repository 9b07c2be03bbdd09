/*
 * Opens an ad's landing page in a LandingPageWebView. It takes the url from an intent extra or
 * from the intent data, and finishes immediately if neither gives one. Back presses move through
 * the page history before leaving, and the web view is destroyed with the activity.
 */
package com.miui.zeus.mimo.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.miui.zeus.mimo.sdk.AdInfoCache;
import com.miui.zeus.mimo.sdk.LandingPageWebView;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * Shows an ad's landing page. The intent carries the page url and, for app ads, the key of the ad info.
 */
public class WebViewActivity extends Activity {

    private LandingPageWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new LandingPageWebView(this);
        // A plain WebViewClient keeps navigation inside this web view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = null;
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    String s = (String) value;
                    if (s.startsWith("http://") || s.startsWith("https://")) {
                        url = s;
                    } else {
                        BaseAdInfo info = AdInfoCache.get(s);
                        if (info != null) {
                            webView.setAdInfo(info);
                        }
                    }
                }
            }
        }
        // The intent data is used only when no extra provided a url.
        if (url == null && getIntent() != null && getIntent().getData() != null) {
            url = getIntent().getData().toString();
        }
        if (url != null) {
            webView.loadUrl(url);
        } else {
            // With no url there is nothing to show, so the activity closes instead of showing a
            // blank page.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and only leaves the activity when there is no
        // earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy, and the field is nulled so
        // onBackPressed skips it afterwards.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
