/*
 * Two callbacks: requestDataSuccess delivers a UnifiedTestEntity with the page it was requested
 * for, and onSubmitAnswerData delivers a submit result.
 */
package com.pridalio.android.gyxx.app.ui.unifiedtest;

import com.pridalio.android.gyxx.app.data.entity.SubmitAnswerSheetEntity;
import com.pridalio.android.gyxx.app.data.entity.UnifiedTestEntity;

public interface UnifiedTestAnswerNavigator {
    void requestDataSuccess(UnifiedTestEntity data, int requestPage);

    void onSubmitAnswerData(SubmitAnswerSheetEntity result);
}
