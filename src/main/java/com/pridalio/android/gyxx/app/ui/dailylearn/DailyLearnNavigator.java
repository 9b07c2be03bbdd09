/*
 * Callback reporting a daily-learning submit result together with its date string.
 */
package com.pridalio.android.gyxx.app.ui.dailylearn;

import com.pridalio.android.gyxx.app.data.entity.DailyLearnSubmitEntity;

public interface DailyLearnNavigator {

    void submitSuccess(DailyLearnSubmitEntity result, String studytime);
}
