/*
 * Base WebView for landing pages. Every constructor turns on JavaScript and DOM storage before the
 * view is used. The first time the view is attached to a window with a non-null callee, the
 * subclass's object from getLPJsCallee is added as the page's JavaScript bridge.
 */
package com.miui.zeus.landingpage.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView of ad landing pages: JavaScript on, and the subclass's JS bridge added as "MimoLandingPage".
 */
public abstract class LPWebView extends WebView {

    public static final String JS_BRIDGE_NAME = "MimoLandingPage";

    /**
     * Set only after a bridge was added, so a later re-attach does not add it again. A null callee
     * leaves it false, and the next attach asks the subclass again.
     */
    private boolean bridgeAdded;

    public LPWebView(Context context) {
        super(context);
        setup();
    }

    public LPWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public LPWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setup() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /** The object the page's JavaScript talks to. */
    public abstract Object getLPJsCallee(Context context);

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!bridgeAdded) {
            // Asked at attach time rather than in the constructors, so the subclass is fully built
            // when it is called.
            Object callee = getLPJsCallee(getContext());
            if (callee != null) {
                addJavascriptInterface(callee, JS_BRIDGE_NAME);
                bridgeAdded = true;
            }
        }
    }
}
