/*
 * Empty view model that only fills the base activity's type parameter for the points screen.
 */
package com.pridalio.android.gyxx.app.ui.dailytest;

import android.app.Application;

import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;

public class DailyTestPointsViewModel extends BaseViewModel {
    public DailyTestPointsViewModel(Application application) {
        super(application);
    }
}
