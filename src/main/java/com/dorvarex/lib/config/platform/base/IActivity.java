/*
 * Hooks an activity supplies to its base class: content layout id, setup steps, bundle extras,
 * event-bus opt-in and title options.
 */
package com.dorvarex.lib.config.platform.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;

public interface IActivity {

    @LayoutRes
    int getContentLayoutId();

    void initView();

    void initData();

    void getBundleExtras(Bundle extras);

    boolean onUseEventBus();

    boolean showCommonTitleLayout();

    int getTitleId();
}
