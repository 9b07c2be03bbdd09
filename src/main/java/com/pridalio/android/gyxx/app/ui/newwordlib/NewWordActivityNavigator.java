/*
 * Callbacks through which the view model returns a loaded page or a failed request.
 */
package com.pridalio.android.gyxx.app.ui.newwordlib;

import com.pridalio.android.gyxx.app.data.entity.NewLibEntity;

public interface NewWordActivityNavigator {
    /**
     * 初始化界面数据
     *
     */
    void initViewData(NewLibEntity newLibEntity);

    void onError();
}
