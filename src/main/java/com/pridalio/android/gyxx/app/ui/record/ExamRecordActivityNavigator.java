/*
 * Callbacks ExamRecordViewModel uses to hand a loaded page to the screen or report a failed
 * request.
 */
package com.pridalio.android.gyxx.app.ui.record;

import com.pridalio.android.gyxx.app.data.entity.ExamRecordEntity;

public interface ExamRecordActivityNavigator {

    void initViewData(ExamRecordEntity record);
    void onError();
}
