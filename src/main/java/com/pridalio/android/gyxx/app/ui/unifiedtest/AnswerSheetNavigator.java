/*
 * Callback through which the submit result reaches the answer sheet screen.
 */
package com.pridalio.android.gyxx.app.ui.unifiedtest;

import com.pridalio.android.gyxx.app.data.entity.SubmitAnswerSheetEntity;

public interface AnswerSheetNavigator {
    void onSuccess(SubmitAnswerSheetEntity result);
}
