/*
 * Screen actions the self-test view model triggers: open the test, open the history, show the last
 * result.
 */
package com.pridalio.android.gyxx.app.ui.autonomously;

import com.pridalio.android.gyxx.app.data.entity.LastExamResult;

public interface SelfTestNavigator {
    void openStartTestActivity();

    void openLookHistoryActivity();

    void initViewData(LastExamResult datas);
}
