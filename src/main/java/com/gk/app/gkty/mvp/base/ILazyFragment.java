/*
 * Contract for fragments that supply a layout resource id and then initialize their inflated root
 * view.
 */
package com.gk.app.gkty.mvp.base;

import android.view.View;

public interface ILazyFragment {
    //初始化View
    void initView(View mRootView);

    //初始化布局Id
    int getContentLayoutId();


}
