/*
 * Callbacks through which the mistakes-library view model returns loaded data or reports a failed
 * request.
 */
package com.pridalio.android.gyxx.app.ui.mistakes;

import com.pridalio.android.gyxx.app.data.entity.MistakeEntity;

public interface MistakesLibNavigator {
    /**
     * @method :刷新界面
     */
    void refreshUI(MistakeEntity dataBean);

    /**
     * @method :数据请求错误
     */
    void error();
}
