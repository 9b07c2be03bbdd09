package com.gk.app.mine.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dorvarex.lib.web.tbs.ui.BaseBrowserActivity;
import com.dorvarex.lib.web.tbs.view.TbsWebView;
import com.gk.app.mine.R;
import com.gk.app.mine.webview.iwebInterface.IPageListener;
import com.gk.app.mine.webview.manager.JSApiManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 通用H5页面 ("/mine/web/main"): loads "web_url" and answers the page's JS calls through
 * {@link JSApiManager} (the modules of {@link com.gk.app.mine.webview.manager.SdkApiManager}).
 * The title is "web_title": a string resource id, or a text; 0 or empty shows the page's own title.
 * Subclasses hand the modules the id they work on through {@link #getContent()}.
 */
public class CommonBrowserActivity extends BaseBrowserActivity implements IPageListener {

    public static final String WEB_URL = "web_url";
    public static final String WEB_TITLE = "web_title";

    private String mUrl = "";
    private int mTitleId = 0;
    private String mTitle = "";
    private TbsWebView mWebView;
    private JSApiManager mJSApiManager;

    @Override
    public void getBundleExtras(Bundle extras) {
        // A missing address gives "".
        mUrl = extras.getString(WEB_URL, "");
        // The title is read untyped because it may be an Integer or a CharSequence. Any other type
        // keeps the defaults, so the page names the screen.
        Object title = extras.get(WEB_TITLE);
        if (title instanceof Integer) {
            mTitleId = (Integer) title;
        } else if (title instanceof CharSequence) {
            mTitle = title.toString();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.mine_activity_common_browser;
    }

    @Override
    public boolean showCommonTitleLayout() {
        return true;
    }

    @Override
    public int getTitleId() {
        return mTitleId;
    }

    @Override
    protected String getTitleString() {
        return mTitle;
    }

    @Override
    protected String getLoadUrl() {
        return mUrl;
    }

    @Override
    protected TbsWebView getTbsWebView() {
        // The view is found on first use and kept. A lookup before the layout exists returns null
        // and is retried on the next call.
        if (mWebView == null) {
            mWebView = findViewById(R.id.mine_web_view);
        }
        return mWebView;
    }

    @Override
    protected WebViewClient getWebViewClient() {
        return new WebViewClient();
    }

    @Override
    protected WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Without a title from the caller the page names the screen.
                if (mTitleId == 0 && TextUtils.isEmpty(mTitle) && titleCenterTextView != null) {
                    titleCenterTextView.setText(title);
                }
            }
        };
    }

    @Override
    public void initView() {
        // The bridge must be in place before the first page loads.
        getTbsWebView().getSettings().setJavaScriptEnabled(true);
        // DOM storage lets the pages use localStorage.
        getTbsWebView().getSettings().setDomStorageEnabled(true);
        // The screen is both the host and the IPageListener of the JS modules.
        mJSApiManager = new JSApiManager(this, getApplicationContext(), getTbsWebView(), this, null);
        super.initView();
    }

    @Override
    public void initData() {
    }

    public JSApiManager getJSApiManager() {
        return mJSApiManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mJSApiManager != null) {
            // Results of screens started by the page's modules are passed to JSApiManager after
            // the base class has seen them.
            mJSApiManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (mJSApiManager != null) {
            // The manager is destroyed before the base class's own teardown runs.
            mJSApiManager.destroy();
        }
        super.onDestroy();
    }

    /*------------------IPageListener-------------------------*/

    /** Back one page of the web history; on the first page the screen closes. */
    @Override
    public void pageBack() {
        if (getTbsWebView().canGoBack()) {
            getTbsWebView().goBack();
        } else {
            finish();
        }
    }

    /** Back one page of the web history; on the first page the screen stays. */
    @Override
    public void pageBack1() {
        if (getTbsWebView().canGoBack()) {
            getTbsWebView().goBack();
        }
    }

    @Override
    public String getUrl() {
        // This is the address the screen was opened with, not the page now shown.
        return mUrl;
    }

    @Override
    public void renew() {
        // This reloads the page now shown, which after navigation may differ from mUrl.
        getTbsWebView().reload();
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public String getContent() {
        // This screen works on no id; subclasses return theirs.
        return null;
    }

    @Override
    public View getRootView() {
        return getWindow().getDecorView();
    }

    @Override
    public void h5ShowLoading() {
        // No dialog is shown on a screen that is closing.
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void h5HideLoading() {
        // Hiding runs even while finishing, so no dialog is left open.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void titleBarVisibility(boolean isShow) {
        if (titleLayout != null) {
            titleLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }
}
