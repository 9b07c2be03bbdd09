package com.pridalio.android.gyxx.app.ui.dailylearn;

import android.app.Application;

import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;

// SKELETON
public class DailyLearnViewModel extends BaseViewModel {
    public DailyLearnViewModel(Application application) {
        super(application);
    }
}
