/*
 * Activity actions its view model calls: build the exam pager, then advance after each saved
 * answer.
 */
package com.pridalio.android.gyxx.app.ui.autonomously;

import com.pridalio.android.gyxx.app.data.entity.CharExamEntity;

public interface WordTestActivityNavigator {
    void initViewPager(CharExamEntity charExamEntity);

    void skipNextPage(int position);
}
