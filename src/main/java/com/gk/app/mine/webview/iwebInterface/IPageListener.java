/*
 * Operations on the hosting page: back (two variants), renew, close, loading indicator and title
 * bar visibility, plus access to the URL, content and root view.
 */
package com.gk.app.mine.webview.iwebInterface;

import android.view.View;

/**
 * IPageListener
 */
public interface IPageListener {


    void pageBack();

    void pageBack1();

    String getUrl();

    void renew();

    void closePage();

    String getContent();

    View getRootView();

    void h5ShowLoading();

    void h5HideLoading();

    void titleBarVisibility(boolean isShow);
}
