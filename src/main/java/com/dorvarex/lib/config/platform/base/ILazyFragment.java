/*
 * Minimal contract for a fragment: a content layout id and view setup.
 */
package com.dorvarex.lib.config.platform.base;

import android.view.View;

import androidx.annotation.LayoutRes;

public interface ILazyFragment {
    @LayoutRes
    int getContentLayoutId();

    void initView(View rootView);
}
