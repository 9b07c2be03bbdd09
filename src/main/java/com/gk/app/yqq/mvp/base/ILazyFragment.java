package com.gk.app.yqq.mvp.base;

import android.view.View;

public interface ILazyFragment {
    /**
     * get contentView<p><p/>
     * must return layoutResId
     */
    int getContentLayoutId();

    /**
     * Called with the view inflated from getContentLayoutId.
     */
    void initView(View rootView);

}
