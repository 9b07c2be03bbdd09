/*
 * Callbacks TestRecordViewModel uses to deliver a page of test records or to signal a failed
 * request.
 */
package com.pridalio.android.gyxx.app.ui.record;

import com.pridalio.android.gyxx.app.data.entity.TestRecordEntity;

/**
 * 测试记录列表
 */
public interface TestRecordActivityNavigator {


    void initViewData(TestRecordEntity testRecordEntity);

    void onError();
}
