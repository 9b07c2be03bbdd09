/*
 * Callbacks the reading test's view model makes to its screen: time updates, the loaded exam and
 * moving on.
 */
package com.pridalio.android.gyxx.app.ui.autonomously;

import com.pridalio.android.gyxx.app.data.entity.CharExamEntity;

public interface ReadTestActivityNavigator {
    void updateTime(int time);

    void initData(CharExamEntity charExamEntity);

    void openAuditionActivity();
}
