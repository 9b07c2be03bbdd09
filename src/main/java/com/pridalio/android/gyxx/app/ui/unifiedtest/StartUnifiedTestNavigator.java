/*
 * Receives the question-id response together with the flag given to requestData.
 */
package com.pridalio.android.gyxx.app.ui.unifiedtest;

import com.pridalio.android.gyxx.app.data.entity.UnifiedTestTitleIdEntity;

public interface StartUnifiedTestNavigator {
    void onTitleIdData(UnifiedTestTitleIdEntity data, boolean beginExamid);
}
