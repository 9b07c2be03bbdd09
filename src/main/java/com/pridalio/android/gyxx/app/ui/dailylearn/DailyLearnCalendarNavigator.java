/*
 * Lets the calendar view model return a day's questions with their queried date.
 */
package com.pridalio.android.gyxx.app.ui.dailylearn;

import com.pridalio.android.gyxx.app.data.entity.DailyLearnEntity;

import java.util.List;

public interface DailyLearnCalendarNavigator {


    void getTestSuccess(List<DailyLearnEntity> result, String studytime);
}
