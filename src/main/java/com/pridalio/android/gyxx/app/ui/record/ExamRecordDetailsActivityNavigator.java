/*
 * Callbacks a detail view model uses to report a failed load or to hand over loaded exam record
 * details.
 */
package com.pridalio.android.gyxx.app.ui.record;

import com.pridalio.android.gyxx.app.data.entity.ExamRecordDetailsBean;

/**
 * Description：测试记录详情—Navigator
 * <p>
 */

public interface ExamRecordDetailsActivityNavigator {

    void onError();

    void initViewData(ExamRecordDetailsBean examRecordDetailsBean);
}
