/*
 * Contract BaseFragment builds on. It inflates getContentLayoutId into its shell, passes non-null
 * arguments to getBundleExtras, calls initView from onViewCreated and initData afterwards, and
 * uses getTitleId when non-zero.
 */
package com.dorvarex.lib.config.platform.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

/**
 * Desc : fragment活动基本接口
 */
public interface IFragment {

    @LayoutRes
    int getContentLayoutId();

    void initView(View rootView);

    void initData(@Nullable Bundle savedInstanceState);

    void getBundleExtras(Bundle extras);

    boolean onUseEventBus();

    boolean showCommonTitleLayout();

    int getTitleId();
}
