/*
 * Fragment counterpart of the browser activity. It uses no presenter and applies the same window
 * settings to its host activity before content is added. It then loads the subclass URL into the
 * web view the subclass finds in the root view, and destroys that view with the fragment. Unlike
 * the activity, it sets no web clients and does not handle back navigation.
 */
package com.dorvarex.lib.web.tbs.ui;

import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.LogUtils;
import com.dorvarex.lib.config.platform.base.BaseFragment;
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter;
import com.dorvarex.lib.web.tbs.view.TbsWebView;

/**
 * 集成基础的web浏览器Fragment
 * 子类需要实现: 获取URL路径，获取webView控件
 */
public abstract class BaseBrowserFragment extends BaseFragment {

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initBeforeAddContent() {
        super.initBeforeAddContent();
        // getActivity() must be non-null here, and these settings change the whole host window,
        // not only this fragment's area.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    protected abstract String getLoadUrl();

    protected abstract TbsWebView getTbsWebView(View view);

    private TbsWebView tbsWebView;

    @Override
    public void initView(View rootView) {
        // The subclass gets the root view so it can look up its web view, for example by id,
        // within the fragment's layout.
        tbsWebView = getTbsWebView(rootView);
        long t = System.currentTimeMillis();
        tbsWebView.loadUrl(getLoadUrl());
        LogUtils.d("tbs", "cost time: " + (System.currentTimeMillis() - t));
    }

    @Override
    public void onDestroy() {
        // Here super.onDestroy runs before the web view is destroyed, the reverse of the order in
        // the activity.
        super.onDestroy();
        if (null != tbsWebView) {
            tbsWebView.destroy();
        }
    }
}
