/*
 * Callbacks the character test view model uses to show loaded content and to change pages.
 */
package com.pridalio.android.gyxx.app.ui.autonomously;

import com.pridalio.android.gyxx.app.data.entity.CharExamEntity;

/**
 * Function:字测试
 */
public interface CharTestActivityNavigator {
    void initViewPager(CharExamEntity data);

    void skipNextPage(int nextPage);
}
