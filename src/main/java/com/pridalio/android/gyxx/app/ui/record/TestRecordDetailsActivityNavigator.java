/*
 * Callbacks TestRecordDetailsViewModel uses to report a failed load or deliver one record's exam
 * details.
 */
package com.pridalio.android.gyxx.app.ui.record;

import com.pridalio.android.gyxx.app.data.entity.ExamDetailsEntity;

/**
 * Description：测试记录详情—Navigator
 * <p>
 */

public interface TestRecordDetailsActivityNavigator {

    void onError();

    void initViewData(ExamDetailsEntity examDetailsEntity);
}
