/*
 * Callbacks the home fragment's view model uses to report a failed load or to hand over the
 * combined banner and notice data.
 */
package com.pridalio.android.gyxx.app.ui.home.fragment;

import com.pridalio.android.gyxx.app.data.entity.HomeEntity;

public interface HomeFragmentNavigator {


    /**
     * 页面发生错误回调
     */
    void error();

    /**
     * 刷新页面UI
     *
     * @param homeEntity Banner数据 | 通知数据
     */
    void refreshUI(HomeEntity homeEntity);
}
