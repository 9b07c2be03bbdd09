/*
 * Callbacks the exam ViewModel makes on its screen: loaded content first, then the submission
 * result.
 */
package com.pridalio.android.gyxx.app.ui.mistakes;

import com.pridalio.android.gyxx.app.data.entity.CharExamEntity;
import com.pridalio.android.gyxx.app.data.entity.MistakeResult;

public interface MistakeLibExamNavigator {
    void initData(CharExamEntity.CurrentContentBean bean);
    void examOver(MistakeResult examEntity);
}
