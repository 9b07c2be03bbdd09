package cn.rongcloud.rce.kit.ui.oa;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.Const;

/**
 * Web page of the chat kit (approvals, public service home pages and menus, links in pins): shows
 * the address given as "url" (or Const.URL) with the page's title in the action bar.
 */
public class RceWebViewActivity extends BaseActivity {
    private WebView webView;
    private ActionBar bar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The WebView is built in code and fills the whole screen, so no layout file is used.
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With a plain WebViewClient, links open inside this WebView and not in a browser, so back
        // can return through them.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // bar stays null until onCreateActionBar has run. An empty title leaves the
                // current action bar title as it is.
                if (bar != null && usePageTitle() && !TextUtils.isEmpty(title)) {
                    bar.setTitle(title);
                }
            }
        });
        setContentView(webView);
        // The "url" extra is read first and Const.URL is used only when it is empty. With neither
        // one there is nothing to show, so the screen closes.
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra(Const.URL);
        }
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * Whether the page's own title is shown in the action bar.
     */
    protected boolean usePageTitle() {
        return true;
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        this.bar = actionBar;
        actionBar.setOptionVisible(android.view.View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the screen only when the page
        // cannot go back.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy(). webView is still null when onCreate
        // has not got far enough to build it.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
