package com.dorvarex.lib.web.tbs.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The X5 web view of the browser screens, set up for the app's H5 pages: JavaScript and DOM
 * storage on, pages fitted to the view width.
 */
public class TbsWebView extends WebView {

    public TbsWebView(Context context) {
        super(context);
        initSettings();
    }

    public TbsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public TbsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    /**
     * Called from every constructor, so a view inflated from XML gets the same settings as one
     * built in code.
     */
    private void initSettings() {
        WebSettings settings = getSettings();
        // If there are no settings, the view keeps its defaults.
        if (settings == null) {
            return;
        }
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with the overview mode below, the page is laid out at its own viewport width
        // and zoomed out to fit the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
    }
}
