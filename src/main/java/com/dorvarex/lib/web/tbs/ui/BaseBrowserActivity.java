/*
 * Abstract activity base that hosts a TbsWebView. Before content is added, it makes the window
 * translucent and hardware accelerated, hides the soft keyboard at first and resizes the layout
 * for it. In initView it takes the web view, both clients and the URL from subclass hooks and
 * starts loading. The back key and back press step back through the page history before leaving
 * the activity, and onDestroy destroys the view. The web view field stays null until initView
 * runs, so back handling and destroy check it first.
 */
package com.dorvarex.lib.web.tbs.ui;

import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.blankj.utilcode.util.LogUtils;
import com.dorvarex.lib.config.platform.base.BaseActivity;
import com.dorvarex.lib.web.tbs.view.TbsWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 集成基础的web浏览器Activity
 * 子类需要实现: 获取URL路径，获取webView控件，WebViewClient，WebChromeClient
 */
public abstract class BaseBrowserActivity extends BaseActivity {

    @Override
    protected boolean initBeforeAddContent() {
        super.initBeforeAddContent();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Both soft-input flags are combined into one mode: the layout resizes when the keyboard
        // shows, and the keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        return true;
    }

    protected abstract String getLoadUrl();

    protected abstract TbsWebView getTbsWebView();

    protected abstract WebViewClient getWebViewClient();

    protected abstract WebChromeClient getWebChromeClient();

    @Override
    protected void onDestroy() {
        // The field is null if initView never ran, for example when the activity closes before its
        // views are set up.
        if (null != tbsWebView) {
            tbsWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Set only in initView from getTbsWebView(); the activity then destroys that view in
     * onDestroy.
     */
    private TbsWebView tbsWebView;

    @Override
    public void initView() {
        tbsWebView = getTbsWebView();
        tbsWebView.setWebViewClient(getWebViewClient());
        tbsWebView.setWebChromeClient(getWebChromeClient());
        // The measured time covers only the loadUrl call, which starts the load rather than
        // waiting for the page to finish.
        long t = System.currentTimeMillis();
        tbsWebView.loadUrl(getLoadUrl());
        // getLoadUrl() is called a second time here, so a subclass should return the same URL on
        // every call or the log will not match what was loaded.
        LogUtils.d("tbs", "访问url " + getLoadUrl());
        LogUtils.d("tbs", "cost time: " + (System.currentTimeMillis() - t));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key so the activity stays open while the page has
            // history; with no history or no view, the superclass handles the key as usual.
            if (null != tbsWebView && tbsWebView.canGoBack()) {
                tbsWebView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Applies the same history check to back requests that reach onBackPressed directly, so
        // both paths go back one page before closing.
        if (null != tbsWebView && tbsWebView.canGoBack()) {
            tbsWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
