/*
 * Callback the daily test view model uses to report a finished submission to its screen.
 */
package com.pridalio.android.gyxx.app.ui.dailytest;

import com.pridalio.android.gyxx.app.data.entity.DailyTestSubmitEntity;

public interface DailyTestNavigator {

    void submitSuccess(DailyTestSubmitEntity datas,String msg);

}
